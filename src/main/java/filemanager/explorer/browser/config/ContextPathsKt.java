package filemanager.explorer.browser.config;

import android.content.Context;

import b.e.a.o.g;

import filemanager.explorer.browser.prefs.AppPreferences;

import kotlin.i.b.f;

public final class ContextPathsKt {
    public static final boolean isPathOnRoot(Context context, String path) {
        f.b(context, "$this$isPathOnRoot");
        f.b(path, "path");
        // Counts as root only when all three checks are false; the first true check ends the test.
        return !kotlin.l.f.b(path, getPreferences(context).u(), false, 2, null) && !g.i(context, path) && !g.j(context, path);
    }

    public static final AppPreferences getPreferences(Context context) {
        f.b(context, "$this$config");
        AppPreferences.Factory factory = AppPreferences.factory;
        // A new AppPreferences is built on every call; nothing is cached here.
        Context applicationContext = context.getApplicationContext();
        f.a((Object) applicationContext, "applicationContext");
        return factory.create(applicationContext);
    }
}
