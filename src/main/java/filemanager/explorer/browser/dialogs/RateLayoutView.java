/*
 * Custom LinearLayout for a rating dialog that sizes its parts from the screen width and plays a
 * staged intro animation. After inflation it looks up its children and scales them. startSequence
 * then swings the person image in with a chain of 3D flips, and each flip is started from the
 * previous flip's end callback. The end of the first flip launches a value animator that, in three
 * timed phases, widens the background strip, widens the text strip and settles the stars. The
 * later and rate click handlers are set from outside through the two setters.
 */
package filemanager.explorer.browser.dialogs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simulas.filemanager.R;

import filemanager.explorer.browser.views.ScreenUtils;

public class RateLayoutView extends LinearLayout {
    /**
     * True while the swinging flips should keep chaining; it is cleared before the final flip back
     * to 0 degrees so the chain stops.
     */
    boolean animating;
    /**
     * Length in ms of every flip after the first one.
     */
    int animDuration = 250;
    /**
     * Counts finished flips since startSequence; it picks the next swing, and the expand animation
     * fires when it reaches 1.
     */
    int animStep;
    FrameLayout covBgLayout;
    /**
     * Full width of the background strip, read on the first frame it becomes visible and used as
     * the target for its growth.
     */
    int covBgWidth;
    ImageView covBg1Image;
    FrameLayout covTextLayout;
    /**
     * Full width of the text strip, captured the same way as covBgWidth.
     */
    int covTextWidth;
    RelativeLayout covLayout;
    FlipAnimation flipAnimation;
    ValueAnimator expandAnimator;
    ImageView laterText;
    /**
     * Measured size of the person image, used as the flip pivot, which places the pivot at the
     * image's bottom-right corner.
     */
    int personHeight;
    ImageView personImage;
    TextView rateText;
    int personWidth;
    LinearLayout starLayout;
    /**
     * Turns a view about its X axis with a Camera, from fromDegrees to toDegrees, around a pivot
     * point given in pixels.
     */
    private static class FlipAnimation extends Animation {
        private Camera camera;
        /**
         * Camera Z offset reached at the end; the translation grows linearly with the interpolated
         * time from 0 to this value.
         */
        float depth = 1.0f;
        float density;
        int fromDegrees;
        int pivotX;
        int pivotY;
        int toDegrees;

        public FlipAnimation(Context context, int pivotX, int pivotY, int fromDegrees, int toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            density = context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            float centerX = (float) pivotX;
            float centerY = (float) pivotY;
            int from = fromDegrees;
            // Linear blend on the already-interpolated time: from -90 to 20 at time 0.5 gives -35
            // degrees.
            float degrees = ((float) from) + (interpolatedTime * ((float) (toDegrees - from)));
            Camera cam = camera;
            Matrix matrix = transformation.getMatrix();
            // save and restore make each frame start from the untouched camera, so rotations do
            // not build up across frames.
            cam.save();
            cam.translate(0.0f, 0.0f, depth * interpolatedTime);
            cam.rotateX(degrees);
            cam.getMatrix(matrix);
            cam.restore();
            // scale the perspective terms by the screen density
            float[] values = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            matrix.getValues(values);
            float perspX = values[Matrix.MPERSP_0];
            float scale = density;
            // Dividing by density means that at density 3.0 both perspective terms drop to a
            // third, so the tilt distorts less on denser screens.
            values[Matrix.MPERSP_0] = perspX / scale;
            values[Matrix.MPERSP_1] = values[Matrix.MPERSP_1] / scale;
            matrix.setValues(values);
            // Moving the pivot to the origin before the rotation and back after it makes the turn
            // happen around (pivotX, pivotY) rather than the view's top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The camera is created here, so applyTransformation depends on the framework calling
            // initialize first.
            camera = new Camera();
        }
    }

    TextView textView;

    /**
     * Target angle of the flip in progress; together with prevAngle it gives the next flip's start
     * and end.
     */
    int rotationAngle;


    public RateLayoutView(Context context) {
        super(context);
    }

    public RateLayoutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RateLayoutView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    int prevAngle;


    /**
     * Called from onFinishInflate, so every id looked up here must exist in the inflated layout,
     * and the setters and startSequence depend on these fields. Sizes are fractions of the screen
     * width: at 1000 px the person image is 261 by 361, the cover strip is 200 high, the
     * background and text are 605 wide, the stars are 111 high and the text is 38 px.
     */
    private void initViews() {
        textView = findViewById(R.id.text_tv);
        laterText = findViewById(R.id.dialog_later_text);
        rateText = findViewById(R.id.dialog_rate_text);
        covBgLayout = findViewById(R.id.bg_layout);
        covTextLayout = findViewById(R.id.text_layout);
        covLayout = findViewById(R.id.cov_layout);
        personImage = findViewById(R.id.persion_image);
        covBg1Image = findViewById(R.id.bg_image);
        starLayout = findViewById(R.id.star_layout);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = personImage.getLayoutParams();
        int imageWidth = (int) (((float) screenWidth) * 0.2611111f);
        layoutParams.width = imageWidth;
        layoutParams.height = (int) (((float) screenWidth) * 0.3611111f);
        personImage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) covLayout.getLayoutParams();
        int covHeight = (int) (((float) screenWidth) * 0.2f);
        layoutParams2.height = covHeight;
        // From API 17 the start margin places the cover strip right after the person image and
        // follows right-to-left layouts; older versions set a left margin plus a bottom margin
        // from resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams2.setMarginStart(imageWidth);
        } else {
            layoutParams2.setMargins(imageWidth, 0, 0, (int) getResources().getDimension(R.dimen.market_rate_dialog_cov_margin_bottom));
        }
        covLayout.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = covBg1Image.getLayoutParams();
        int bgWidth = (int) (((float) screenWidth) * 0.6055555f);
        layoutParams3.width = bgWidth;
        layoutParams3.height = covHeight;
        covBg1Image.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = textView.getLayoutParams();
        layoutParams4.width = bgWidth;
        textView.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = starLayout.getLayoutParams();
        layoutParams5.height = (int) (((float) screenWidth) * 0.1111111f);
        starLayout.setLayoutParams(layoutParams5);
        float width = (float) screenWidth;
        int textSize = (int) (width * 0.03888889f);
        // Raw pixels, so the size follows the screen width, not the font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        // The message is HTML: the first string, then the second in bold with the given color,
        // then the third.
        textView.setText(Html.fromHtml(getResources().getString(R.string.rate_text) + "<font color=#df5e49><b>" + getResources().getString(R.string.txt1) + "</b></font>" + getResources().getString(R.string.txt2)));
    }

    /**
     * Needs initViews to have run, otherwise laterText is null.
     */
    public void setLaterOnClickListener(OnClickListener onClickListener) {
        laterText.setOnClickListener(onClickListener);
    }

    public void setRateOnClickListener(OnClickListener onClickListener) {
        rateText.setOnClickListener(onClickListener);
    }

    /**
     * Runs values 0 to 600 over 600 ms, so each 200-unit phase lasts about 200 ms: 0 to 200 grows
     * the background, 200 to 400 grows the text, and 400 to 600 shrinks the stars to normal size.
     * For example, value 350 sets the text strip to 75% of its width.
     */
    private void startExpandAnimation() {
        expandAnimator = ValueAnimator.ofFloat(0.0f, 600.0f);
        expandAnimator.setDuration(600);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                if (floatValue <= 200.0f) {
                    if (covBgLayout.getVisibility() != View.VISIBLE) {
                        covBgLayout.setVisibility(View.VISIBLE);
                        // The width is read before any shrinking, so the layout width set earlier
                        // becomes the growth target.
                        covBgWidth = covBgLayout.getWidth();
                    }
                    setCovBgWidth(floatValue / 200.0f);
                } else if (floatValue <= 400.0f) {
                    if (covTextLayout.getVisibility() != View.VISIBLE) {
                        covTextLayout.setVisibility(View.VISIBLE);
                        covTextWidth = covTextLayout.getWidth();
                        // Snaps the background to full width, since the last phase-one frame may
                        // have stopped short of 200.
                        setCovBgWidth(1.0f);
                    }
                    setCovTextWidth((floatValue - 200.0f) / 200.0f);
                } else {
                    if (starLayout.getVisibility() != View.VISIBLE) {
                        starLayout.setVisibility(View.VISIBLE);
                        // Likewise snaps the text strip to full width when the star phase begins.
                        setCovTextWidth(1.0f);
                    }
                    setStarSize((floatValue - 400.0f) / 200.0f);
                }
            }
        });
        expandAnimator.start();
    }

    private void setCovBgWidth(float fraction) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) covBgLayout.getLayoutParams();
        // Truncated product: fraction 0.5 of 605 gives 302.
        layoutParams.width = (int) (fraction * ((float) covBgWidth));
        covBgLayout.setLayoutParams(layoutParams);
    }

    private void setCovTextWidth(float fraction) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) covTextLayout.getLayoutParams();
        layoutParams.width = (int) (fraction * ((float) covTextWidth));
        covTextLayout.setLayoutParams(layoutParams);
    }

    private void setStarSize(float fraction) {
        // Maps fraction 0 to 1.5 and 1 to 1.0, so the stars start enlarged and shrink; 0.5 gives
        // 1.25.
        float scale = 1.5f - (fraction * 0.5f);
        starLayout.setScaleY(scale);
        starLayout.setScaleX(scale);
    }

    /**
     * Each call replaces flipAnimation and starts it on the person image; fill-after keeps the
     * last angle shown between flips.
     */
    private void startRotation(int fromDegrees, int toDegrees, int duration) {
        flipAnimation = new FlipAnimation(getContext(), personWidth, personHeight, fromDegrees, toDegrees);
        flipAnimation.setDuration((long) duration);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setFillAfter(true);
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Trace from startSequence: the flip from -90 to 20 ends with step 1, which starts
                // the expand animation and swings from 20 to -15. Step 2 swings from -15 to 10.
                // Step 3 clears animating and returns from 10 to 0. The end of that flip (step 4)
                // starts nothing, which ends the chain.
                animStep++;
                if (animStep == 1) {
                    startExpandAnimation();
                }
                if (animating) {
                    int step = animStep;
                    if (step >= 3) {
                        animating = false;
                        startRotation(rotationAngle, 0, animDuration);
                        return;
                    }

                    // swing back and forth with a shrinking amplitude
                    if (step % 2 != 0) {
                        prevAngle = rotationAngle;
                        rotationAngle = prevAngle - 40;
                        rotationAngle += step * 5;
                    } else {
                        prevAngle = rotationAngle;
                        rotationAngle = prevAngle + 40;
                        rotationAngle -= (step + 1) * 5;
                    }
                    startRotation(prevAngle, rotationAngle, animDuration);
                }
            }
        });
        personImage.startAnimation(flipAnimation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the view lookup and sizing happen here rather
        // than in the constructors.
        initViews();
    }

    /**
     * Needs the view laid out, since the person image's width and height are read here as the flip
     * pivot, and before layout both are 0.
     */
    public void startSequence() {
        personImage.setVisibility(View.VISIBLE);
        personWidth = personImage.getWidth();
        personHeight = personImage.getHeight();
        // Resetting the step count and angles lets the sequence run again; the first flip lasts
        // 250 ms and starts from -90 degrees.
        animStep = 0;
        covBgLayout.setVisibility(View.INVISIBLE);
        covTextLayout.setVisibility(View.INVISIBLE);
        personImage.setVisibility(View.INVISIBLE);
        starLayout.setVisibility(View.INVISIBLE);
        animating = true;
        prevAngle = -90;
        rotationAngle = 20;
        startRotation(-90, 20, 250);
    }
}
