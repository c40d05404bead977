/*
 * Dialog fragment that fills the whole window with ext_dialog_layout and is styled by
 * FullScreenDialogStyle, which onCreate applies. onStart stretches the window to match the parent
 * in both directions, and onDestroyView clears the view cache. The Companion exposes a fixed tag
 * string.
 */
package filemanager.explorer.browser.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.simulas.filemanager.R;

import java.util.HashMap;

public final class FullScreenDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    private  HashMap viewCache;

    private static String tagName = "FullScreenDialog";

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog can be null, and then the layout is left alone.
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Runs in onStart because the dialog's window exists by then; both dimensions are set
            // to match the parent.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return getActivity().getLayoutInflater().inflate(R.layout.ext_dialog_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The look comes entirely from FullScreenDialogStyle.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Does nothing when viewCache is null.
     */
    public  void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final String getTagName() {
        return tagName;
    }
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the static tagName, "FullScreenDialog".
         */
        public final String getTag() {
            return FullScreenDialog.getTagName();
        }
    }
}
