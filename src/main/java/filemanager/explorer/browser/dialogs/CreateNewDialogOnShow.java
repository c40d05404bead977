/*
 * Runs once the create-new dialog is shown. It focuses the name field and replaces the OK button's
 * click handling with validation. That validation rejects an empty name, an invalid name, or a
 * path that already exists, each time with a toast and the dialog left open. Otherwise it builds
 * the full path and, based on the radio group, starts folder or file creation through
 * CreateNewDialog's static entry points.
 */
package filemanager.explorer.browser.dialogs;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.simulas.commons.views.MyEditText;
import com.simulas.filemanager.R;

import commons.base.app.extensions.ContextExtensions;
import commons.base.app.extensions.DialogExtensions;
import commons.base.app.extensions.EditTextExtensions;
import commons.base.app.extensions.StringExtensions;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function object, so it can be passed to setupDialog as the on-show
 * action.
 */
final class CreateNewDialogOnShow extends Lambda<Unit> implements Function0<Unit> {
    final AlertDialog dialog;
    final CreateNewDialog createNewDialog;

    CreateNewDialogOnShow(AlertDialog dialog, CreateNewDialog createNewDialog) {
        super(0);
        this.dialog = dialog;
        this.createNewDialog = createNewDialog;
    }
    @Override
    public Unit invoke() {
        setupDialog();
        return Unit.INSTANCE;
    }

    public final void setupDialog() {
        AlertDialog dialog = this.dialog;
        View dialogView = CreateNewDialog.getDialogView(createNewDialog);
        MyEditText itemName = (MyEditText) dialogView.findViewById(R.id.item_name);
        // Opens the soft keyboard on the name field so typing can start at once.
        DialogExtensions.showKeyboard(dialog, itemName);
        // Setting the positive button's listener directly stops the automatic dismiss, so only a
        // successful creation closes the dialog.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final CreateNewDialogOnShow outer = CreateNewDialogOnShow.this;

                View nameView = CreateNewDialog.getDialogView(CreateNewDialogOnShow.this.createNewDialog);
                MyEditText itemName = (MyEditText) nameView.findViewById(R.id.item_name);
                // The name is read afresh on every click, so retrying after an error toast uses
                // the edited text.
                String name = EditTextExtensions.getValue(itemName);
                // The empty check comes before isValidFilename, so an empty entry always shows
                // empty_name rather than invalid_name.
                if (name.length() == 0) {
                    ContextExtensions.showToastResource(CreateNewDialogOnShow.this.createNewDialog.getActivity(), R.string.empty_name, 0, 2, null);
                } else if (StringExtensions.isValidFilename(name)) {
                    // Example: a folder path of "/storage/docs" and the name "notes" give
                    // "/storage/docs/notes".
                    String path = CreateNewDialogOnShow.this.createNewDialog.getPath() + "/" + name;
                    // exists() is true for a file or a folder, so either kind of clash shows
                    // name_taken, and the return leaves the dialog open.
                    if (new File(path).exists()) {
                        ContextExtensions.showToastResource(CreateNewDialogOnShow.this.createNewDialog.getActivity(), R.string.name_taken, 0, 2, null);
                        return;
                    }
                    View groupView = CreateNewDialog.getDialogView(CreateNewDialogOnShow.this.createNewDialog);
                    RadioGroup dialogRadioGroup = (RadioGroup) groupView.findViewById(R.id.dialog_radio_group);
                    // Any other checked id, including none checked, takes the file branch.
                    if (dialogRadioGroup.getCheckedRadioButtonId() == R.id.dialog_radio_directory) {
                        CreateNewDialog createNewDialog = outer.createNewDialog;

                        AlertDialog dialog = outer.dialog;
                        CreateNewDialog.startFolderCreation(createNewDialog, path, dialog, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean created) {
                                // Success is reported to the owner's callback inside
                                // CreateNewDialog itself via dismissWithResult. This wrapper
                                // forwards the false results, passing them to that same callback.
                                outer.createNewDialog.getCallback().invoke(created);
                                return Unit.INSTANCE;
                            }
                        });
                    } else {
                        CreateNewDialog createNewDialog = outer.createNewDialog;

                        AlertDialog dialog = outer.dialog;
                        CreateNewDialog.startFileCreation(createNewDialog, path, dialog, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean created) {
                                outer.createNewDialog.getCallback().invoke(created);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                } else {
                    ContextExtensions.showToastResource(CreateNewDialogOnShow.this.createNewDialog.getActivity(), R.string.invalid_name, 0, 2, null);
                }
            }
        });
    }

}
