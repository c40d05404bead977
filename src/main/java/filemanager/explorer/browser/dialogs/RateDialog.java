/*
 * Builds a rating dialog whose content is a RateLayoutView sized as a fraction of the screen
 * width. Builder.create must run first, because the listener setters and scheduleDismiss all use
 * the layout that create inflates. scheduleDismiss starts the layout's sequence one second after
 * it is called.
 */
package filemanager.explorer.browser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.simulas.filemanager.R;

import filemanager.explorer.browser.views.ScreenUtils;

public class RateDialog extends Dialog {

    public RateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Requires create() to have run, because rateLayout stays null until then; the same holds
         * for setLaterClickListener.
         */
        public void setRateClickListener(View.OnClickListener rateClickListener) {
            rateLayout.setRateOnClickListener(rateClickListener);
        }

        public void setLaterClickListener(View.OnClickListener laterClickListener) {
            rateLayout.setLaterOnClickListener(laterClickListener);

        }

        public RateDialog create(Context context, String title) {
            final RateDialog dialog = new RateDialog(context, R.style.market_item_detail_dialog);
            // Tapping outside the dialog does not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            this.dialog = dialog;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rateLayout = (RateLayoutView) inflater.inflate(
                    R.layout.market_ratelayout, null);
            TextView textView = (TextView) rateLayout
                    .findViewById(R.id.dialog_rate_text);
            // A null or empty title keeps the text already in the layout.
            if (title != null && !title.equals("")) {
                textView.setText(title + "");
            }
            // Example: a 1080 px screen width gives a width of 960, and a height of 960 × 0.7875 =
            // 756.
            int width = (int) (ScreenUtils.getScreenWidth(context) * 0.8888889f);
            float height = 0.7875f;
            dialog.setContentView(rateLayout, new ViewGroup.LayoutParams((int) width, (int) (width * height)));

            return dialog;
        }

        /**
         * Posts startSequence on the layout after 1000 ms. The no-argument Handler uses the
         * calling thread's looper, so this must be called on a thread that has one.
         */
        public void scheduleDismiss(){

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rateLayout.startSequence();
                }
            }, 1000);
        }

        RateDialog dialog;
        private RateLayoutView rateLayout;

    }
}
