/*
 * Robolectric tests for the AppPreferences returned by ContextPathsKt.getPreferences, and for its
 * path helpers. Each test uses one preferences object made at the start and often compares it with
 * a freshly fetched one, which shows what is read once and what is read from storage every time.
 * The expected values pin down how favorites are copied, the home folder fallback, per-folder
 * sorting, hidden-file visibility, root path detection and zip detection.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import filemanager.explorer.browser.config.ContextPathsKt;
import filemanager.explorer.browser.config.ZipExtensionsKt;
import filemanager.explorer.browser.prefs.AppPreferences;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings kept and the path rules. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    /**
     * Robolectric's application context, which backs the preferences used by every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = ContextPathsKt.getPreferences(context);

    @Test
    public void favoritesAreChangedOnACopy() {
        prefs.addFavorite("/a");
        prefs.addFavorite("/b");
        // Taken before the changes; the first assert below requires it to still hold "/a" and
        // "/b", so the getter must hand out a set that the later changes don't touch.
        Set<String> before = prefs.getFavorites();
        prefs.renameFavorite("/a", "/c");
        // Renaming a missing favorite must add nothing, so "/d" is absent from the final set.
        prefs.renameFavorite("/missing", "/d");
        prefs.removeFavorite("/b");
        assertEquals(new HashSet<>(Arrays.asList("/a", "/b")), before);
        // A fresh preferences object sees only "/c", so the changes were written to storage.
        assertEquals(new HashSet<>(Arrays.asList("/c")), ContextPathsKt.getPreferences(context).getFavorites());
    }

    @Test
    public void missingHomeFolderFallsBackToInternalStorageAndIsStored() throws Exception {
        File notAFolder = File.createTempFile("home", ".txt");
        // A missing path and a path to a plain file both count as no folder.
        for (String stored : new String[]{"/no/such/folder", notAFolder.getPath()}) {
            prefs.setHomeFolder(stored);
            assertEquals(prefs.getInternalStoragePath(), prefs.getHomeFolder());
            // The fallback is also written back under "home_folder".
            assertEquals(prefs.getInternalStoragePath(), prefs.getPrefs().getString("home_folder", null));
        }
        // A real folder, the temp file's parent, is kept as it is.
        prefs.setHomeFolder(notAFolder.getParent());
        assertEquals(notAFolder.getParent(), prefs.getHomeFolder());
    }

    @Test
    public void folderSortingFallsBackToTheGeneralOne() {
        prefs.setSortFolder("/a", 5);
        // An empty path sets the general sorting instead of a folder entry: hasSortFolder("") is
        // false and "/b" gets 7.
        prefs.setSortFolder("", 7);
        assertTrue(prefs.hasSortFolder("/a"));
        assertFalse(prefs.hasSortFolder(""));
        assertEquals(5, prefs.getSortFolder("/a"));
        assertEquals(7, prefs.getSortFolder("/b"));
        prefs.removeSortFolder("/a");
        // After removal, "/a" falls back to the general 7.
        assertEquals(7, prefs.getSortFolder("/a"));
    }

    @Test
    public void showHiddenIsCapturedAtConstruction() {
        prefs.setTemporarilyShowHidden(true);
        // A flag set after construction is not seen by this object, but it is seen by a new one.
        assertFalse(prefs.isShowHiddenActive());
        assertTrue(ContextPathsKt.getPreferences(context).isShowHiddenActive());
        // With the temporary flag off, the stored showHidden setting alone makes a new object
        // report active.
        prefs.setTemporarilyShowHidden(false);
        prefs.setShowHidden(true);
        assertTrue(ContextPathsKt.getPreferences(context).isShowHiddenActive());
    }

    @Test
    public void rootPathsLieOutsideInternalStorageSdCardAndOtg() {
        // commit writes synchronously, so the roots are stored before the checks run.
        prefs.getPrefs().edit().putString("sd_card_path", "/storage/1234-5678").putString("otg_path", "/mnt/media_rw/usb").commit();
        assertFalse(ContextPathsKt.isPathOnRoot(context, prefs.getInternalStoragePath() + "/Download"));
        assertFalse(ContextPathsKt.isPathOnRoot(context, "/storage/1234-5678/DCIM"));
        assertFalse(ContextPathsKt.isPathOnRoot(context, "/mnt/media_rw/usb/a"));
        // Any path outside all three roots counts as root.
        assertTrue(ContextPathsKt.isPathOnRoot(context, "/system/etc"));
    }

    @Test
    public void zipFilesAreKnownByTheirEnding() {
        // An upper-case ending is accepted, and only the final ending counts.
        assertTrue(ZipExtensionsKt.isZipFile("/sdcard/a.ZIP"));
        assertFalse(ZipExtensionsKt.isZipFile("/sdcard/a.zip.txt"));
    }
}
