/*
 * Tests of MainActivity itself, plus the start() helpers that the other activity tests in this
 * package use. start() builds the activity through Robolectric's full lifecycle, where setup()
 * runs create, start and resume and makes it visible. It then idles the main looper so work posted
 * during start-up has run before a test looks. The tests check the folder shown for a VIEW intent
 * or for none, the launcher icon list and name, the timing and buttons of RateDialog, and the
 * window of FullScreenDialog.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.simulas.filemanager.R;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.config.ContextPathsKt;
import filemanager.explorer.browser.dialogs.FullScreenDialog;
import filemanager.explorer.browser.dialogs.RateDialog;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity as the splash opens it, and the dialogs its menu starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package-private and static so CreateNewDialogTest, FavoritesTest and LeaveDialogTest start
     * the activity the same way.
     */
    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static MainActivity start() {
        // An intent with no action and no data, so the activity falls back to the home folder.
        return start(new Intent());
    }

    @Test
    public void showsTheViewedFolderElseTheHomeFolder() {
        // A VIEW intent with a file URI opens that folder, and the title is its path.
        assertEquals("/storage/emulated/0/Music", start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///storage/emulated/0/Music"))).getTitle());
        MainActivity activity = start();
        String home = ContextPathsKt.getPreferences(activity).getHomeFolder();
        // With fresh preferences, the home folder equals the internal storage path.
        assertEquals(ContextPathsKt.getPreferences(activity).getInternalStoragePath(), home);
        assertEquals(home, activity.getTitle());
    }

    @Test
    public void givesTheNineteenLauncherIconsAndTheName() {
        MainActivity activity = start();
        // The set holds 19 different icon IDs, and the default ic_launcher sits at index 14 of the
        // list.
        assertEquals(19, new HashSet<>(activity.getAppIconIDs()).size());
        assertEquals(R.mipmap.ic_launcher, (int) activity.getAppIconIDs().get(14));
        assertEquals("File Manager", activity.getAppLauncherName());
    }

    @Test
    public void rateDialogAnimatesAndItsButtonsAct() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.dialog_rate_text)).getText().toString());
        View person = dialog.findViewById(R.id.persion_image);
        View background = dialog.findViewById(R.id.bg_layout);
        View text = dialog.findViewById(R.id.text_layout);
        // A second after show, the flip starts; then the background and the text grow to full width.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(null, person.getAnimation());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, background.getLayoutParams().width);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(person.getAnimation() != null);
        // The new widths are expected to equal the views' current measured widths.
        assertEquals(background.getWidth(), background.getLayoutParams().width);
        assertEquals(text.getWidth(), text.getLayoutParams().width);

        // Later only closes the dialog.
        dialog.findViewById(R.id.dialog_later_text).performClick();
        assertFalse(dialog.isShowing());
        // The first dialog was dismissed, so it is opened again from the menu; the rate text then
        // closes it and opens the market page.
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rate_text).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Uri.parse("market://details?id=com.simulas.filemanager"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void fullScreenDialogFillsTheWindow() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_full_screen);
        // The dialog fragment is shown through a fragment transaction, so the looper is idled
        // before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FullScreenDialog.Companion.getTag());
        assertEquals(R.style.FullScreenDialogStyle, fragment.getTheme());
        // The window attributes are expected to fill the screen in both directions.
        WindowManager.LayoutParams params = fragment.getDialog().getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertTrue(fragment.getDialog().isShowing());
    }
}
