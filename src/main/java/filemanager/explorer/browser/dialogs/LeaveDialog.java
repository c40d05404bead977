/*
 * Exit dialog that offers a rate link and, if one has been preloaded, a native ad. loadNativeAd
 * fetches the ad into a static field shared by all instances, and onCreate fills the ad views from
 * it or hides the ad area when it is null. Exit and outside-click listeners can be set before or
 * after onCreate. The rate link stores a "rated" flag in the "MyPref" preferences and opens the
 * app's store page.
 */
package filemanager.explorer.browser.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.simulas.filemanager.R;

import commons.base.app.extensions.ContextExtensions;

public class LeaveDialog extends Dialog {

    View.OnClickListener exitClickListener = null;
    View.OnClickListener outsideClickListener =null;

    /**
     * Attaches the listener now if onCreate has already found the view, and stores it either way
     * so onCreate can attach it later.
     */
    public void setExitClickListener(View.OnClickListener l) {
        if(exitIcon != null){
            exitIcon.setOnClickListener(l);
        }
        exitClickListener = l;
    }

    public void setOutsideClickListener(View.OnClickListener l) {
        if(outsideLayout != null){
            outsideLayout.setOnClickListener(l);
        }
        outsideClickListener = l;
    }

    ImageView exitIcon;
    TextView rateText;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    UnifiedNativeAdView adView ;

    LinearLayout outsideLayout;

    public LeaveDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave);

        exitIcon = (ImageView)findViewById(R.id.exit);
        rateText = (TextView) findViewById(R.id.rate);
        if(exitClickListener != null){
            exitIcon.setOnClickListener(exitClickListener);
        }
        // Private preferences named "MyPref"; the rate handler below writes its "rated" flag here.
        prefs = getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        outsideLayout = findViewById(R.id.outside_layout);
        // A touch outside the dialog window cancels it.
        setCanceledOnTouchOutside(true);
        if(outsideClickListener != null){
            outsideLayout.setOnClickListener(outsideClickListener);
        }
        adView = (UnifiedNativeAdView) findViewById(R.id.ad_layout);
        adIcon = (ImageView)findViewById(R.id.ad_app_icon);
        adAdvertiser = (TextView)findViewById(R.id.ad_advertiser);
        adHeadline = (TextView)findViewById(R.id.ad_headline);
        adCallToAction = (Button)findViewById(R.id.ad_button);
        adBody = (TextView) findViewById(R.id.ad_body);
        LinearLayout starView = (LinearLayout) findViewById(R.id.star_view);

        // setBackgroundTintList exists only from API 21 (Lollipop), so older devices keep the
        // layout's button styling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            adCallToAction.setBackgroundTintList(ColorStateList.valueOf(0xFF1565C0));
            adCallToAction.setTextColor(Color.WHITE);
        }
        rateText.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v) {
                        // commit() writes the flag synchronously, before the dialog is dismissed
                        // and the store page opens.
                        prefsEditor.putBoolean("rated", true);
                        prefsEditor.commit();
                        dismiss();
                        try {
                            // Opens the market URI for this app's package; if no activity can
                            // handle it, the ActivityNotFoundException is shown as an error toast.
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getContext().getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            ContextExtensions.showErrorToast(getContext(), e, 0, 2, null);
                        }
                    }
                }
        );

        // The asset views are registered on the ad view before setNativeAd binds the ad to them.
        adView.setHeadlineView(adHeadline);
        adView.setCallToActionView(adCallToAction);
        adView.setBodyView(adBody);
        adView.setIconView(adIcon);
        // nativeAd is whatever loadNativeAd last stored; when it is still null, the whole ad view
        // is hidden.
        if(nativeAd != null) {
            adAdvertiser.setText(nativeAd.getAdvertiser());
            adIcon.setVisibility(View.VISIBLE);
            // Icon source order: the ad's icon, then its first image, and with neither the icon
            // view is hidden.
            if(nativeAd.getIcon() != null){
                adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
            } else if(nativeAd.getImages().size() != 0){
                adIcon.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } else {
                adIcon.setVisibility(View.GONE);
            }

            adHeadline.setText(nativeAd.getHeadline());
            adHeadline.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            adBody.setText(nativeAd.getBody());

            adCallToAction.setText(nativeAd.getCallToAction());
            adCallToAction.setVisibility(View.VISIBLE);

            adView.setNativeAd(nativeAd);
        }
        else {
            adView.setVisibility(View.GONE);
        }
    }
    /**
     * Static, so an ad loaded once serves every LeaveDialog until a newer load replaces it.
     */
    public static UnifiedNativeAd nativeAd;
    ImageView adIcon;
    TextView adHeadline;
    TextView adAdvertiser;
    TextView adBody;
    Button adCallToAction;

    /**
     * Each loaded ad replaces the previous one, and the previous ad is destroyed first so only the
     * newest is kept.
     */
    public static void loadNativeAd(Context context) {
        AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
