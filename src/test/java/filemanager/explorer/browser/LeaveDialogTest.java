/*
 * Tests of LeaveDialog, which MainActivity shows on a back press. pressBack() sends a whole back
 * key press and returns the latest dialog. LeaveDialog.nativeAd is static, so an ad shown by one
 * test would stay for the next; forgetAd() clears it after each test. In these tests a native ad
 * comes only from AdLoader.deliverNextLoad(), and without it the ad area stays hidden.
 */
package filemanager.explorer.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.simulas.filemanager.R;

import filemanager.explorer.browser.activities.MainActivity;
import filemanager.explorer.browser.dialogs.LeaveDialog;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The leave dialog that the back press shows. */
@RunWith(RobolectricTestRunner.class)
public class LeaveDialogTest {
    @After
    public void forgetAd() {
        // Without this, the ad from loadedNativeAdIsShown could leave ad_layout visible in a later
        // test that expects it GONE.
        LeaveDialog.nativeAd = null;
    }

    private static LeaveDialog pressBack(MainActivity activity) {
        // Both key down and key up are sent, since an Activity handles the back key on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return (LeaveDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutAdRateIsStoredAndOpensTheStore() {
        MainActivity activity = MainActivityTest.start();
        LeaveDialog dialog = pressBack(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_layout).getVisibility());
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        // Rate stores rated as true in the MyPref preferences, opened in private mode 0, and
        // starts the market page of the app.
        assertTrue(activity.getSharedPreferences("MyPref", 0).getBoolean("rated", false));
        assertEquals(Uri.parse("market://details?id=com.simulas.filemanager"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithoutAnAppStoreShowsTheErrorInsteadOfCrashing() {
        MainActivity activity = MainActivityTest.start();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity answers, as on a device without an app store; the test then expects the
        // dialog closed and one toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        LeaveDialog dialog = pressBack(activity);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void outsideClosesTheDialogAndExitLeavesTheApp() {
        MainActivity activity = MainActivityTest.start();
        LeaveDialog dialog = pressBack(activity);
        dialog.findViewById(R.id.outside_layout).performClick();
        assertFalse(dialog.isShowing());
        // A tap outside only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
        // A new back press shows a fresh dialog, and its exit button finishes the activity.
        pressBack(activity).findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadedNativeAdIsShown() {
        // deliverNextLoad affects only the next loadAd call, so it is set before anything can
        // load.
        AdLoader.deliverNextLoad(new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getAdvertiser() { return "Advertiser"; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() {
                return new Image() {
                    // The icon has a drawable, and the icon view is expected visible below; the
                    // image list is empty.
                    public Drawable getDrawable() { return new ColorDrawable(Color.RED); }
                };
            }
            public List<Image> getImages() { return Collections.emptyList(); }
        });
        LeaveDialog dialog = pressBack(MainActivityTest.start());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_layout).getVisibility());
        assertEquals("Headline", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Advertiser", ((TextView) dialog.findViewById(R.id.ad_advertiser)).getText().toString());
        assertEquals("Install", ((TextView) dialog.findViewById(R.id.ad_button)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
