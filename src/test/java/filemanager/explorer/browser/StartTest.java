/*
 * Tests of SplashActivity. startedAfterSplash() starts it with a given intent and idles the main
 * looper so the posted ad results arrive. It then checks that the splash has finished and started
 * MainActivity, and returns that intent. Which ad route runs is chosen through fillNextLoad() on
 * the ad classes before the splash starts.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.InterstitialAd;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The splash, its two ad routes, and the forwarding of a VIEW intent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent startedAfterSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The ad classes deliver their load results through the main looper, so nothing moves on
        // until it is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void launcherFallsBackFromFacebookToAdmobAndOpensMain() {
        // Neither ad class was told to fill, so both loads fail; one log under the Error tag is
        // expected, and MainActivity still opens with no action.
        Intent started = startedAfterSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(null, started.getAction());
        assertEquals(1, ShadowLog.getLogsForTag("Error").size());
    }

    @Test
    public void filledAdIsShownAndOpensMainOnceDismissed() {
        // The Facebook ad fills and its show() reports displayed then dismissed at once, which
        // leads on to MainActivity with no Error log.
        InterstitialAd.fillNextLoad();
        startedAfterSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(0, ShadowLog.getLogsForTag("Error").size());
    }

    @Test
    public void viewIntentIsForwardedWithItsData() {
        Uri folder = Uri.parse("file:///storage/emulated/0/Download");
        Intent started = startedAfterSplash(new Intent(Intent.ACTION_VIEW, folder));
        // The VIEW action and its URI are passed on unchanged.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(folder, started.getData());
    }
}
