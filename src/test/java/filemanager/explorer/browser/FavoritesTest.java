/*
 * Tests of the favorites list in MainActivity, driven through its RecyclerView rows. startWith()
 * saves the favorite paths to preferences and only then starts the activity, storing it in the
 * field the other helpers read. row() and actionModeTitle() idle the main looper first, so adapter
 * changes and the action mode are laid out before they are read. remove() presses the action-mode
 * remove item. Each test checks the outcome both on screen and in the saved favorites set.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simulas.filemanager.R;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.config.ContextPathsKt;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Favorites listed, selected with the action mode, dragged over and removed. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private MainActivity activity;

    /**
     * Must run first in every test, since it sets activity; the preferences are written through
     * the application context because no activity exists yet.
     */
    private MainActivity startWith(String... favorites) {
        ContextPathsKt.getPreferences(RuntimeEnvironment.getApplication()).saveFavorites(new HashSet<>(Arrays.asList(favorites)));
        return activity = MainActivityTest.start();
    }

    private View row(int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // the looper is idled first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.manage_favorite_title)).getText().toString();
    }

    private String actionModeTitle() {
        ShadowLooper.idleMainLooper();
        TextView title = activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_title);
        // Null when no action bar title is found or it is hidden, which the tests read as the
        // selection mode having ended.
        return title == null || !title.isShown() ? null : title.getText().toString();
    }

    private void remove() {
        // The remove item sits in the action mode bar, so it is looked up from the window decor
        // view rather than the list; idling afterwards lets the list update land before the
        // checks.
        activity.getWindow().getDecorView().findViewById(R.id.cab_remove).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addOpenSelectAndRemoveFavorites() {
        startWith("/storage/emulated/0/Music");
        // Adds the folder being shown, the home folder, which then appears as the second row after
        // Music.
        shadowOf(activity).clickMenuItem(R.id.menu_add_favorite);
        String home = activity.getTitle().toString();
        assertEquals(home, rowText(1));
        // Outside selection mode a tap opens the favorite, and the title becomes its path.
        row(0).performClick();
        assertEquals("/storage/emulated/0/Music", activity.getTitle());

        row(1).performLongClick();
        assertTrue(row(1).isSelected());
        // The action mode title reads selected count over total rows, here 1 of 2.
        assertEquals("1 / 2", actionModeTitle());
        remove();
        assertEquals(new HashSet<>(Arrays.asList("/storage/emulated/0/Music")), ContextPathsKt.getPreferences(activity).getFavorites());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.favorites_list)).getAdapter().getItemCount());
        // One favorite remains, so the empty-list view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.favorites_empty).getVisibility());

        row(0).performLongClick();
        remove();
        assertTrue(ContextPathsKt.getPreferences(activity).getFavorites().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorites_empty).getVisibility());
    }

    @Test
    public void tapsToggleTheSelectionAndTheLastDeselectEndsIt() {
        startWith("/a", "/b", "/c");
        row(0).performLongClick();
        // With the selection mode on, a tap selects instead of opening, giving 2 of 3.
        row(2).performClick();
        assertEquals("2 / 3", actionModeTitle());
        assertTrue(row(2).isSelected());
        row(2).performClick();
        assertFalse(row(2).isSelected());
        // Deselecting the only selected row ends the mode, so the title lookup gives null.
        row(0).performClick();
        assertEquals(null, actionModeTitle());
        assertFalse(row(0).isSelected());
        // The mode is over, so a tap opens /b instead of selecting it.
        row(1).performClick();
        assertEquals("/b", activity.getTitle());
    }

    @Test
    public void dragAfterLongPressSelectsTheRowsPassed() {
        startWith("/a", "/b", "/c", "/d");
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        row(0).performLongClick();
        // A move over row 2 after the long press on row 0 selects rows 0 to 2, giving 3 of 4.
        drag(list, MotionEvent.ACTION_MOVE, row(2));
        assertEquals("3 / 4", actionModeTitle());
        // Moving back over row 1 drops row 2, so the selection follows the span from the pressed
        // row to the current one rather than adding each row passed.
        drag(list, MotionEvent.ACTION_MOVE, row(1));
        assertFalse(row(2).isSelected());
        // Rows 0 and 1 stay selected, so removing leaves /c and /d, and /c moves up to the first
        // row.
        drag(list, MotionEvent.ACTION_UP, row(1));
        remove();
        assertEquals(new HashSet<>(Arrays.asList("/c", "/d")), ContextPathsKt.getPreferences(activity).getFavorites());
        assertEquals("/c", rowText(0));
    }

    /**
     * The event goes to the list, not the row, so the list's own touch handling sees the drag; a
     * row's getX() and getY() are its place in the list, and the +1 puts the point just inside
     * that row.
     */
    private static void drag(RecyclerView list, int action, View over) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, over.getX() + 1, over.getY() + 1, 0));
    }
}
