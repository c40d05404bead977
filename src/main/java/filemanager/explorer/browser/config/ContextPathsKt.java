/*
 * Context helpers: getPreferences builds a new AppPreferences from the application context on
 * every call, and isPathOnRoot uses it to read the internal storage path.
 */
package filemanager.explorer.browser.config;

import android.content.Context;

import commons.base.app.extensions.StorageExtensions;

import filemanager.explorer.browser.prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ContextPathsKt {
    public static final boolean isPathOnRoot(Context context, String path) {
        Intrinsics.checkParameterIsNotNull(context, "$this$isPathOnRoot");
        Intrinsics.checkParameterIsNotNull(path, "path");
        // A path counts as root only when it neither starts with the internal storage path (a
        // case-sensitive string prefix) nor lies on SD or OTG storage.
        return !kotlin.text.StringsKt.startsWith(path, getPreferences(context).getInternalStoragePath(), false) && !StorageExtensions.isPathOnSD(context, path) && !StorageExtensions.isPathOnOTG(context, path);
    }

    public static final AppPreferences getPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "$this$config");
        AppPreferences.Factory factory = AppPreferences.factory;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "applicationContext");
        return factory.create(applicationContext);
    }
}
