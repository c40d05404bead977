/*
 * Robolectric tests that work the create-new dialog of MainActivity as a user would. create()
 * opens the dialog from the menu, fills in the name and the file or folder choice, presses the
 * positive button, and returns the dialog. A test then tells a success (dialog closed) from a
 * refusal (dialog still showing). startIn() opens MainActivity on any folder through a VIEW intent
 * with a file URI. Results are checked on disk under the folder shown as the activity title, and
 * through the latest toast, the started picker intent and the stored preferences.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.simulas.filemanager.R;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.config.ContextPathsKt;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The create-new dialog from the main menu, its refusals and its three routes. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewDialogTest {
    /**
     * The dialog is taken as the latest one Robolectric saw, so the menu click must show it at
     * once and no other dialog may open in between; each call opens a fresh dialog.
     */
    private static AlertDialog create(MainActivity activity, String name, boolean folder) {
        shadowOf(activity).clickMenuItem(R.id.menu_create_new);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_name)).setText(name);
        ((RadioGroup) dialog.findViewById(R.id.dialog_radio_group)).check(folder ? R.id.dialog_radio_directory : R.id.dialog_radio_file);
        // A refused name leaves the dialog showing, so isShowing() after this click is how every
        // test reads the outcome.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * MainActivity opens the folder named by the file URI and shows its path as the title.
     */
    private static MainActivity startIn(File folder) {
        return MainActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(folder)));
    }

    @Test
    public void createsAFolderAndAFileInTheCurrentFolder() {
        MainActivity activity = MainActivityTest.start();
        // The title holds the path of the folder being shown, here the home folder, so expected
        // files are looked up under it.
        String home = activity.getTitle().toString();
        assertFalse(create(activity, "Documents", true).isShowing());
        assertTrue(new File(home, "Documents").isDirectory());
        assertEquals("Created", ShadowToast.getTextOfLatestToast());
        // The name has spaces around it and the file is expected as notes.txt, so the name is
        // trimmed before use.
        assertFalse(create(activity, " notes.txt ", false).isShowing());
        assertTrue(new File(home, "notes.txt").isFile());
    }

    @Test
    public void refusesEmptyInvalidAndTakenNames() {
        MainActivity activity = MainActivityTest.start();
        // A folder named taken already exists, and a file of that name must still be refused, so
        // the check covers any existing entry, not only one of the same type.
        new File(activity.getTitle().toString(), "taken").mkdirs();
        // A name of only spaces counts as empty, as the Empty name toast shows, so the check runs
        // on the trimmed name.
        assertTrue(create(activity, "  ", true).isShowing());
        assertEquals("Empty name", ShadowToast.getTextOfLatestToast());
        // A colon makes the name invalid; the toast text comes from the invalid_name string
        // resource.
        assertTrue(create(activity, "a:b", false).isShowing());
        assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        assertTrue(create(activity, "taken", false).isShowing());
        assertEquals(activity.getString(R.string.name_taken), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideInternalStorageTheHelperCreatesIt() throws Exception {
        // A temporary folder lies outside internal storage, so creation takes the route for such
        // paths.
        File folder = Files.createTempDirectory("outside").toFile();
        MainActivity activity = startIn(folder);
        assertFalse(create(activity, "made by helper", false).isShowing());
        assertTrue(new File(folder, "made by helper").isFile());
        assertFalse(create(activity, "sub", true).isShowing());
        assertTrue(new File(folder, "sub").isDirectory());
        // A place the shell cannot write to: no file, the dialog stays.
        MainActivity unwritable = startIn(new File("/proc"));
        assertTrue(create(unwritable, "nothing", false).isShowing());
        assertFalse(new File("/proc/nothing").exists());
    }

    @Test
    public void onTheSdCardWithoutAGrantedTreeItIsNotCreated() throws Exception {
        File sdCard = Files.createTempDirectory("sdcard").toFile();
        MainActivity activity = MainActivityTest.start();
        // Storing sd_card_path makes the temporary folder count as the SD card for the activity
        // started next; commit() writes at once, so the value is in place before that start.
        ContextPathsKt.getPreferences(activity).getPrefs().edit().putString("sd_card_path", sdCard.getPath()).commit();
        // The first activity was needed only to reach the preferences.
        activity = startIn(sdCard);
        AlertDialog dialog = create(activity, "card.txt", false);
        // Instead of writing, the OK press starts the document-tree picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Cancelling the picker gives a could_not_create_file toast with the full target path, the
        // temp folder path plus /card.txt, keeps the dialog open and creates nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.could_not_create_file, sdCard.getPath() + "/card.txt"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(new File(sdCard, "card.txt").exists());
        // A granted tree is kept: the next creation asks no more.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This URI is only compared back against the stored value below.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(tree));
        // The granted tree is stored as a string in the treeUri preference.
        assertEquals(tree.toString(), ContextPathsKt.getPreferences(activity).getTreeUri());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the tree stored, a third press starts no picker at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
