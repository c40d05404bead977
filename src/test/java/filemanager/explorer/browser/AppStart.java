/*
 * Runs the launcher start of the app under Robolectric and prints what the user would see. The
 * splash is set up from a launcher intent, and the intent it starts next is fed to a MainActivity.
 * The title, toolbar menu entries and visible texts of that screen are then printed; the only
 * assertion is that a MainActivity was reached.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start example: the app started from the launcher under Robolectric, the ad
 * stand-ins left to answer, and the screen it reaches printed. Run it with
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void startFromTheLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs work posted to the main looper, so a delayed start from the splash has happened
        // before the next intent is read.
        ShadowLooper.idleMainLooper();
        // Robolectric records started intents instead of launching them; this takes the next
        // recorded one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // menu and views exist.
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("title: " + screen.getTitle());
        // Finds the support toolbar by appcompat's action bar id in order to list its menu items.
        Menu menu = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        printTexts(screen.findViewById(android.R.id.content));
        assertTrue(screen instanceof MainActivity);
    }

    private static void printTexts(View view) {
        // Only shown text views are printed, so texts inside hidden groups are skipped as well.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
