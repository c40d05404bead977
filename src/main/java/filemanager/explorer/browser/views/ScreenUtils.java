/*
 * Screen measurement helper that reads the context's display metrics, so the value follows that
 * context's current configuration.
 */
package filemanager.explorer.browser.views;

import android.content.Context;

public final class ScreenUtils {
    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
