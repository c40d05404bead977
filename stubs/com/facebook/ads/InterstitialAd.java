// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here.
// No ad network answers on this machine: a load fails through the listener on the main looper,
// unless a test called fillNextLoad(). A shown ad reports that it was displayed and dismissed, as
// if the user closed it at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static boolean fillNextLoad;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The context and placement ID are ignored here; the real SDK uses the placement ID to choose
     * which ads to request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** For tests only: the next load fills. */
    public static void fillNextLoad() {
        fillNextLoad = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (fill) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill: no ad network can be reached"));
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
