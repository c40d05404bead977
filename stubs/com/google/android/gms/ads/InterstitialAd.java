// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here.
// No ad network answers on this machine: a load fails with ERROR_CODE_NO_FILL on the main looper,
// unless a test called fillNextLoad(). A shown ad reports that it was opened and closed, as if the
// user closed it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static boolean fillNextLoad;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** For tests only: the next load fills. */
    public static void fillNextLoad() {
        fillNextLoad = true;
    }

    /**
     * The ad unit ID is dropped here; the real SDK needs it set before loadAd and requests ads for
     * that unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
