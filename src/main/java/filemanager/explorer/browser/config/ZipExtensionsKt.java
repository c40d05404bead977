/*
 * Reports whether a path names a zip archive by its extension, ignoring case, so "A.ZIP" matches.
 */
package filemanager.explorer.browser.config;

import kotlin.jvm.internal.Intrinsics;

public final class ZipExtensionsKt {
    public static final boolean isZipFile(String path) {
        Intrinsics.checkParameterIsNotNull(path, "$this$isZipFile");
        return kotlin.text.StringsKt.endsWith(path, ".zip", true);
    }
}
