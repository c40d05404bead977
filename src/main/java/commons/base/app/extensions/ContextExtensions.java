/*
 * Toast helpers that all end in showToast, plus a shortcut to the configured internal storage
 * path.
 */
package commons.base.app.extensions;

import android.content.Context;
import android.widget.Toast;

import com.simulas.commons.helpers.BaseConfig;

/**
 * Bit 2 of a mask leaves the toast's length at its default.
 */
public final class ContextExtensions {
    public static final void showToast(Context context, String message, int length, int mask, Object marker) {
        if ((mask & 2) != 0) {
            length = Toast.LENGTH_SHORT;
        }
        Toast.makeText(context, message, length).show();
    }

    public static final void showToastResource(Context context, int id, int length, int mask, Object marker) {
        if ((mask & 2) != 0) {
            length = Toast.LENGTH_SHORT;
        }
        // The length is already resolved, so mask 0 passes it on unchanged.
        showToast(context, context.getString(id), length, 0, null);
    }

    public static final void showErrorToast(Context context, Exception exception, int length, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // Errors default to a long toast, unlike the short default of the other two helpers.
            length = Toast.LENGTH_LONG;
        }
        showToast(context, exception.getMessage(), length, 0, null);
    }

    public static final String getInternalStoragePath(Context context) {
        // Builds a new BaseConfig on each call, so the path is read from preferences every time.
        return new BaseConfig(context).getInternalStoragePath();
    }
}
