/*
 * Builds the "create new" dialog for a folder path and creates the file or folder the user names.
 * The constructor inflates the layout, builds an OK/Cancel AlertDialog and hands both to
 * ActivityExtensions.setupDialog with a CreateNewDialogOnShow, which validates the name and calls
 * back through the static entry points. createFile and createFolder each choose one of three
 * routes: document-file access, plain java.io calls when the path lies under internal storage, or
 * FileCreationHelper. A successful route dismisses the dialog and reports true to the stored
 * callback. A document or helper failure reports false.
 */
package filemanager.explorer.browser.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.simulas.filemanager.R;

import commons.base.app.extensions.ActivityExtensions;
import commons.base.app.extensions.ContextExtensions;
import commons.base.app.extensions.StorageExtensions;
import commons.base.app.extensions.StringExtensions;

import filemanager.explorer.browser.activities.LauncherIconsActivity;
import filemanager.explorer.browser.helpers.FileCreationHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CreateNewDialog {
    private final LauncherIconsActivity activity;
    /**
     * Receives true from dismissWithResult after a creation succeeds, and false from the failure
     * branches of the document, helper and IOException routes.
     */
    private final Function1<Boolean, Unit> callback;
    /**
     * Folder that will hold the new item; CreateNewDialogOnShow appends "/" plus the typed name to
     * it.
     */
    private final String path;
    private final View view;

    public CreateNewDialog(LauncherIconsActivity activity, String path, Function1<? super Boolean, Unit> callback) {
        this.activity = activity;
        this.path = path;
        // Unchecked cast that narrows the wildcard parameter to the exact type kept in the field,
        // so it can be invoked with a Boolean.
        this.callback = (Function1<Boolean, Unit>) callback;
        // Inflated with no parent so it can be handed to setupDialog as the dialog's content;
        // CreateNewDialogOnShow later finds the name field and radio group in this same view
        // through getDialogView.
        this.view = activity.getLayoutInflater().inflate(R.layout.dialog_create_new, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The null listeners only create the buttons; the positive button gets its real listener
        // once the dialog is shown.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        ActivityExtensions.setupDialog(activity, this.view, dialog, R.string.create_new, null, new CreateNewDialogOnShow(dialog, this), 8, null);
    }

    /**
     * Dismisses first and then reports true, so the callback runs with the dialog already closed.
     */
    private final void dismissWithResult(AlertDialog dialog) {
        dialog.dismiss();
        this.callback.invoke(true);
    }

    public final LauncherIconsActivity getActivity() {
        return this.activity;
    }

    public final Function1<Boolean, Unit> getCallback() {
        return this.callback;
    }

    public final String getPath() {
        return this.path;
    }

    // Static entry points that give CreateNewDialogOnShow access to the private members.
    public static final void startFolderCreation(CreateNewDialog owner, String path, AlertDialog dialog, Function1<? super Boolean, Unit> callback) {
        owner.createFolder(path, dialog, callback);
    }

    public static final void startFileCreation(CreateNewDialog owner, String path, AlertDialog dialog, Function1<? super Boolean, Unit> callback) {
        owner.createFile(path, dialog, callback);
    }

    public static final View getDialogView(CreateNewDialog owner) {
        return owner.view;
    }

    public static final void finishWithResult(CreateNewDialog owner, AlertDialog dialog) {
        owner.dismissWithResult(dialog);
    }

    private final void createFile(final String path, final AlertDialog dialog, final Function1<? super Boolean, Unit> callback) {
        try {
            // Checked before the internal-storage test, so a path that needs document access takes
            // this route even if it also matches the internal prefix.
            if (StorageExtensions.needsDocumentFileAccess(this.activity, path)) {
                this.activity.requestDocumentAccess(path, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean granted) {
                        // Success here depends on getting a document for the parent folder, then for
                        // the new file. A null result for either shows a toast and reports false.
                        androidx.documentfile.provider.DocumentFile documentFile = StorageExtensions.getDocumentFile(getActivity(), StringExtensions.getParentPath(path));
                        // Both the parent folder's document and the created child must be
                        // non-null; the child is named from the path's filename, and its MIME type
                        // is derived from the path.
                        if (documentFile == null || documentFile.createFile(StringExtensions.getMimeType(path), StringExtensions.getFilenameFromPath(path)) == null) {
                            String format = getActivity().getString(R.string.could_not_create_file);
                            String message = String.format(format, Arrays.copyOf(new Object[]{path}, 1));
                            ContextExtensions.showToast(getActivity(), message, 0, 2, null);
                            callback.invoke(false);
                            return Unit.INSTANCE;
                        }
                        finishWithResult(CreateNewDialog.this, dialog);
                        return Unit.INSTANCE;
                    }
                });
            } else if (kotlin.text.StringsKt.startsWith(path, ContextExtensions.getInternalStoragePath(this.activity), true)) {
                // Only a true return dismisses the dialog; createNewFile returns false when the
                // file already exists.
                if (new File(path).createNewFile()) {
                    dismissWithResult(dialog);
                }
            } else {
                // The true flag asks the helper for a file; createFolder passes false for a
                // folder.
                new FileCreationHelper(this.activity).createFileOrFolder(path, true, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        if (success) {
                            finishWithResult(CreateNewDialog.this, dialog);
                        } else {
                            callback.invoke(false);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        } catch (IOException e) {
            ContextExtensions.showErrorToast(this.activity, e, 0, 2, null);
            callback.invoke(false);
        }
    }

    /**
     * Follows the same three routes as createFile, but uses createDirectory and mkdirs; mkdirs
     * declares no IOException, so there is no try block.
     */
    private final void createFolder(final String path, final AlertDialog dialog, final Function1<? super Boolean, Unit> callback) {
        if (StorageExtensions.needsDocumentFileAccess(this.activity, path)) {
            this.activity.requestDocumentAccess(path, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean granted) {
                    androidx.documentfile.provider.DocumentFile documentFile = StorageExtensions.getDocumentFile(getActivity(), StringExtensions.getParentPath(path));
                    if (documentFile == null || documentFile.createDirectory(StringExtensions.getFilenameFromPath(path)) == null) {
                        String format = getActivity().getString(R.string.could_not_create_folder);
                        String message = String.format(format, Arrays.copyOf(new Object[]{path}, 1));
                        ContextExtensions.showToast(getActivity(), message, 0, 2, null);
                        callback.invoke(false);
                        return Unit.INSTANCE;
                    }
                    finishWithResult(CreateNewDialog.this, dialog);
                    return Unit.INSTANCE;
                }
            });
        } else if (kotlin.text.StringsKt.startsWith(path, ContextExtensions.getInternalStoragePath(this.activity), true)) {
            // mkdirs also creates any missing parent folders; it returns false when the folder
            // already exists or cannot be made, and only true dismisses the dialog.
            if (new File(path).mkdirs()) {
                dismissWithResult(dialog);
            }
        } else {
            new FileCreationHelper(this.activity).createFileOrFolder(path, false, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean success) {
                    if (success) {
                        finishWithResult(CreateNewDialog.this, dialog);
                    } else {
                        callback.invoke(false);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
