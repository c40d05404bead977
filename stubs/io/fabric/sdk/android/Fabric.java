// Stand-in for Fabric, which starts the Crashlytics crash-reporting service; not rebuilt here.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Starts no kit and returns nothing here, while the real Fabric.with starts each kit given and
     * returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
