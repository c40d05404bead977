/*
 * Reads and writes app settings in the private preferences file "Prefs", with defaults where
 * nothing is stored. Every instance opens the same file, so values written through one instance
 * are seen by any instance created later. The storage path getters derive defaults from the device
 * when no path is stored, and getSdCardPath relies on getInternalStoragePath to tell the SD card
 * apart.
 */
package com.simulas.commons.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.simulas.filemanager.R;

import java.io.File;

/**
 * Base of the app's settings: the shared preferences, the general sorting and the storage paths
 * kept there.
 */
public class BaseConfig {
    private final Context context;
    private final SharedPreferences prefs;

    public BaseConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public final Context getContext() {
        return context;
    }

    public final int getSorting() {
        // Sorting defaults to 1 when none was saved.
        return prefs.getInt("sorting", 1);
    }

    public final void setSorting(int sorting) {
        // apply writes to disk in the background, while the new value is visible at once to
        // readers of the same preferences.
        prefs.edit().putInt("sorting", sorting).apply();
    }

    /**
     * The stored internal storage path, else the device's primary external storage, without a
     * trailing slash.
     */
    public final String getInternalStoragePath() {
        String path = prefs.getString("internal_storage_path", Environment.getExternalStorageDirectory().getAbsolutePath());
        // Example: "/storage/emulated/0/" becomes "/storage/emulated/0"; only one trailing slash
        // is removed.
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * The stored SD card path, else the root of the first app storage folder that lies outside
     * internal storage; empty when there is none.
     */
    public final String getSdCardPath() {
        String path = prefs.getString("sd_card_path", "");
        if (path.length() == 0) {
            String internalStoragePath = getInternalStoragePath();
            // Entries can be null when a storage volume is unavailable, hence the null check.
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir != null && !dir.getAbsolutePath().startsWith(internalStoragePath)) {
                    // The part before "/Android/data" is the volume root, e.g.
                    // "/storage/1234-5678/Android/data/x/files" gives "/storage/1234-5678". The
                    // found path is returned but not stored, so it is searched for again on every
                    // call.
                    return dir.getAbsolutePath().split("/Android/data")[0];
                }
            }
        }
        return path;
    }

    public final String getOTGPath() {
        return prefs.getString("otg_path", "");
    }

    /**
     * The document tree the user granted for the SD card; empty until one is granted.
     */
    public final String getTreeUri() {
        return prefs.getString("tree_uri", "");
    }

    public final void setTreeUri(String treeUri) {
        prefs.edit().putString("tree_uri", treeUri).apply();
    }

    public final int getTextColor() {
        // The default text color comes from the app's resources when none was saved.
        return prefs.getInt("text_color", ContextCompat.getColor(context, R.color.default_text_color));
    }
}
