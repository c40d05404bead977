/*
 * Supplies BaseActivity with the set of launcher icon resources and the launcher label, through
 * two overridden getters that read only app resources.
 */
package filemanager.explorer.browser.activities;

import com.simulas.commons.activities.BaseActivity;
import com.simulas.filemanager.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class LauncherIconsActivity extends BaseActivity {
    @Override
    public ArrayList<Integer> getAppIconIDs() {
        // Builds a new list of nineteen mipmap IDs in a fixed colour order, with the plain
        // ic_launcher fifteenth, between amber and deep orange; the list keeps exactly this order.
        return CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(R.mipmap.ic_launcher_red), Integer.valueOf(R.mipmap.ic_launcher_pink), Integer.valueOf(R.mipmap.ic_launcher_purple), Integer.valueOf(R.mipmap.ic_launcher_deep_purple), Integer.valueOf(R.mipmap.ic_launcher_indigo), Integer.valueOf(R.mipmap.ic_launcher_blue), Integer.valueOf(R.mipmap.ic_launcher_light_blue), Integer.valueOf(R.mipmap.ic_launcher_cyan), Integer.valueOf(R.mipmap.ic_launcher_teal), Integer.valueOf(R.mipmap.ic_launcher_green),  Integer.valueOf(R.mipmap.ic_launcher_light_green), Integer.valueOf(R.mipmap.ic_launcher_lime), Integer.valueOf(R.mipmap.ic_launcher_yellow), Integer.valueOf(R.mipmap.ic_launcher_amber), Integer.valueOf(R.mipmap.ic_launcher), Integer.valueOf(R.mipmap.ic_launcher_deep_orange), Integer.valueOf(R.mipmap.ic_launcher_brown), Integer.valueOf(R.mipmap.ic_launcher_blue_grey), Integer.valueOf(R.mipmap.ic_launcher_grey_black)});
    }

    @Override
    public String getAppLauncherName() {
        // Reads the label from the app_launcher_name string resource, so it follows the device
        // locale like any other string resource.
        return getString(R.string.app_launcher_name);
    }
}
