/*
 * Reads a text field's content as a string with leading and trailing whitespace removed.
 */
package commons.base.app.extensions;

import android.widget.EditText;

public final class EditTextExtensions {
    public static final String getValue(EditText editText) {
        return editText.getText().toString().trim();
    }
}
