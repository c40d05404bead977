/*
 * Starts crash reporting and analytics, then tries a Facebook interstitial first and an AdMob
 * interstitial as the fallback, and opens MainActivity afterwards. initActivity only wires things
 * up: the flow after that is driven by ad callbacks. A Facebook load error starts the AdMob load.
 * Dismissing either ad, or an AdMob load failure, leads to launchMainActivity. The static
 * accessors let the anonymous listeners reach the private fields and the private launch method.
 */
package filemanager.explorer.browser.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.simulas.commons.activities.BaseSplashActivity;
import com.simulas.filemanager.R;

import io.fabric.sdk.android.Fabric;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shows an interstitial ad on start and then opens MainActivity.
 */
public final class SplashActivity extends BaseSplashActivity {

    static {
        new Companion(null);
    }

    private InterstitialAd facebookAd;
    private com.google.android.gms.ads.InterstitialAd admobAd;

    /**
     * Static bridge that every listener route uses to reach the private launchMainActivity.
     */
    public static final void proceedToMain(SplashActivity instance) {
        instance.launchMainActivity();
    }

    public static final com.google.android.gms.ads.InterstitialAd getAdmobAd(SplashActivity instance) {
        return instance.admobAd;
    }

    public static final InterstitialAd getFacebookAd(SplashActivity instance) {
        return instance.facebookAd;
    }

    /**
     * The splash layout is set before the base onCreate runs, so it is already in place for
     * whatever the base class does during creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActivity() {
        Fabric.with(this, new Crashlytics());
        FirebaseAnalytics.getInstance(this);

        // The Facebook ad is the first choice, but it is loaded only at the end of initActivity,
        // after both listeners are attached.
        facebookAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        
        // The AdMob ad is created here, but it is loaded only from the Facebook error callback.
        admobAd = new com.google.android.gms.ads.InterstitialAd(this);
        admobAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

        facebookAd.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, and navigation waits for its dismissal.
                facebookAd.show();
            }

            public void onAdClicked(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                // Fall back to AdMob when the Facebook ad cannot be loaded
                admobAd.loadAd(new AdRequest.Builder().build());
                // The error is logged after the fallback load has already been requested.
                Log.d("Error", adError.getErrorMessage());
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                proceedToMain(SplashActivity.this);
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        admobAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the fallback ad is the AdMob route to MainActivity.
                proceedToMain(SplashActivity.this);
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed AdMob load still moves on, so a failure of both networks still reaches
                // MainActivity.
                proceedToMain(SplashActivity.this);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                SplashActivity.getAdmobAd(SplashActivity.this).show();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // The load starts last, so any callback finds both listeners already set.
        facebookAd.loadAd();
    }

    /**
     * Forwards a VIEW intent that has data to MainActivity with its action and data kept, so
     * content opened from another app arrives there. Any other launch starts MainActivity plainly.
     * Both paths finish the splash so Back does not return to it.
     */
    private final void launchMainActivity() {
        Intent intent = getIntent();
        // A VIEW intent with null data falls through to the plain launch.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.getData() != null) {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.setAction(Intent.ACTION_VIEW);
                mainIntent.setData(intent.getData());
                startActivity(mainIntent);
                finish();
                return;
            }
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    public static final class Companion  {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
