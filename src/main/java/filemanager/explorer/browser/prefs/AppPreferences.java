/*
 * Typed app settings on top of BaseConfig's preferences: each getter reads one key with a default,
 * and each setter writes it with apply(), which saves in the background. Favorites are a string
 * set that is copied, changed and written back whole. Per-folder sort orders use keys made from a
 * prefix plus the folder path and fall back to the general sorting. The hidden-file flag is
 * computed once, when the object is built.
 */
package filemanager.explorer.browser.prefs;

import android.content.Context;

import com.simulas.commons.helpers.BaseConfig;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences extends BaseConfig {
    /**
     * Shared factory; each create call builds a new instance, so each one reads the hidden-file
     * flags afresh.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Holds show_hidden OR temporarily_show_hidden as read in the constructor; later setter calls
     * do not change it on this instance.
     */
    private boolean showHiddenFiles;

    public static final class Factory {
        private Factory() {
        }

        public AppPreferences create(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new AppPreferences(context);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AppPreferences(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.showHiddenFiles = isShowHidden() || isTemporarilyShowHidden();
    }

    public final void addFavorite(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // Copies the stored set, because the set returned by getStringSet must not be changed in
        // place; adding a path that is already present leaves the set unchanged.
        HashSet hashSet = new HashSet(getFavorites());
        hashSet.add(path);
        saveFavorites(hashSet);
    }

    public final float getEditorTextZoom() {
        // Returns 0.0 when no zoom has been stored.
        return getPrefs().getFloat("editor_text_zoom", 0.0f);
    }

    public final Set<String> getFavorites() {
        Set<String> stringSet = getPrefs().getStringSet("favorites", new HashSet());
        Intrinsics.checkExpressionValueIsNotNull((Object) stringSet, "prefs.getStringSet(FAVORITES, HashSet<String>())");
        return stringSet;
    }

    public final String getHomeFolder() {
        String string = getPrefs().getString("home_folder", "");
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "path");
        // An empty path, or one that is no longer a directory, is replaced by the internal storage
        // path, which is also saved so the next call finds it.
        if (string.length() == 0 || !new File(string).isDirectory()) {
            string = getInternalStoragePath();
            setHomeFolder(string);
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "path");
        return string;
    }

    public final int getLaunchTimes() {
        return getPrefs().getInt("launch_times", 0);
    }

    public final int getSortFolder(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The key is per folder, e.g. "sort_folder_/sdcard/Download"; without that key the value
        // from getSorting() is returned.
        return getPrefs().getInt("sort_folder_" + path, getSorting());
    }

    public final boolean hasSortFolder(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return getPrefs().contains("sort_folder_" + path);
    }

    public final boolean isRootAccessEnabled() {
        return getPrefs().getBoolean("enable_root_access", false);
    }

    public final boolean isShowHidden() {
        return getPrefs().getBoolean("show_hidden", false);
    }

    /**
     * Returns the value from construction, not the flags currently stored.
     */
    public final boolean isShowHiddenActive() {
        return this.showHiddenFiles;
    }

    public final boolean isTemporarilyShowHidden() {
        return getPrefs().getBoolean("temporarily_show_hidden", false);
    }

    public final void removeFavorite(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // Nothing is written when the path is not a favorite.
        if (!getFavorites().contains(path)) {
            return;
        }
        HashSet hashSet = new HashSet(getFavorites());
        hashSet.remove(path);
        saveFavorites(hashSet);
    }

    public final void removeSortFolder(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        getPrefs().edit().remove("sort_folder_" + path).apply();
    }

    public final void renameFavorite(String oldPath, String newPath) {
        Intrinsics.checkParameterIsNotNull(oldPath, "oldPath");
        Intrinsics.checkParameterIsNotNull(newPath, "newPath");
        if (!getFavorites().contains(oldPath)) {
            return;
        }
        // If newPath is already a favorite, the set ends up one entry smaller.
        HashSet hashSet = new HashSet(getFavorites());
        hashSet.remove(oldPath);
        hashSet.add(newPath);
        saveFavorites(hashSet);
    }

    public final void saveFavorites(Set<String> favorites) {
        Intrinsics.checkParameterIsNotNull(favorites, "favorites");
        // Removing and putting the key in the same edit writes the new set in place of the old
        // one.
        getPrefs().edit().remove("favorites").putStringSet("favorites", favorites).apply();
    }

    public final void setEditorTextZoom(float zoom) {
        getPrefs().edit().putFloat("editor_text_zoom", zoom).apply();
    }

    public final void setHomeFolder(String homeFolder) {
        Intrinsics.checkParameterIsNotNull(homeFolder, "homeFolder");
        getPrefs().edit().putString("home_folder", homeFolder).apply();
    }

    public final void setLaunchTimes(int launchTimes) {
        getPrefs().edit().putInt("launch_times", launchTimes).apply();
    }

    public final void setRootAccessEnabled(boolean enabled) {
        getPrefs().edit().putBoolean("enable_root_access", enabled).apply();
    }

    public final void setShowHidden(boolean showHidden) {
        getPrefs().edit().putBoolean("show_hidden", showHidden).apply();
    }

    public final void setSortFolder(String path, int sorting) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        if (path.length() == 0) {
            // no folder given: store as the general sorting
            setSorting(sorting);
        } else {
            // Path-specific key, read back by getSortFolder and cleared by removeSortFolder.
            getPrefs().edit().putInt("sort_folder_" + path, sorting).apply();
        }
    }

    public final void setTemporarilyShowHidden(boolean showHidden) {
        getPrefs().edit().putBoolean("temporarily_show_hidden", showHidden).apply();
    }

    /**
     * Returns false until setRootAvailable stores a value.
     */
    public final boolean isRootAvailable() {
        return getPrefs().getBoolean("is_root_available", false);
    }

    public final void setRootAvailable(boolean available) {
        getPrefs().edit().putBoolean("is_root_available", available).apply();
    }
}
