/*
 * Helper that fills a prepared AlertDialog with a view and title, then shows it.
 */
package commons.base.app.extensions;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityExtensions {
    /**
     * Puts the view into the dialog, titles it, shows it and then runs callback, so the dialog's
     * buttons exist by then. Bits 4, 8 and 16 of mask leave titleId, titleText and callback at
     * their defaults (none).
     */
    public static final void setupDialog(Activity activity, View view, AlertDialog dialog, int titleId, String titleText, Function0<Unit> callback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            titleId = 0;
        }
        if ((mask & 8) != 0) {
            titleText = "";
        }
        if ((mask & 16) != 0) {
            callback = null;
        }
        dialog.setView(view);
        // A title id takes precedence over titleText; with neither, setTitle is not called and the
        // dialog keeps whatever title it had.
        if (titleId != 0) {
            dialog.setTitle(titleId);
        } else if (titleText.length() != 0) {
            dialog.setTitle(titleText);
        }
        dialog.show();
        if (callback != null) {
            callback.invoke();
        }
    }
}
