/*
 * Shows the soft keyboard for a dialog's text field by asking the dialog window to always show
 * input and then focusing the field.
 */
package commons.base.app.extensions;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.EditText;

public final class DialogExtensions {
    public static final void showKeyboard(Dialog dialog, EditText editText) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
    }
}
