package filemanager.explorer.browser.config;

import kotlin.i.b.f;

public final class ZipExtensionsKt {
    public static final boolean isZipFile(String path) {
        f.b(path, "$this$isZipFile");
        // Decided from the path text alone; the file is never opened.
        return kotlin.l.f.a(path, ".zip", true);
    }
}
