package commons.base.app.extensions;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;

import b.e.a.o.g;
import b.e.a.p.a_2;

public final class StorageExtensions {
    /**
     * From Android 5 on, the SD card is written through the document tree that the user granted.
     */
    public static final boolean needsDocumentFileAccess(Context context, String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && g.i(context, path);
    }

    /**
     * Walks the granted tree down to path; null where no tree is granted or a part is missing.
     */
    public static final DocumentFile getDocumentFile(Context context, String path) {
        a_2 prefs = new a_2(context);
        if (prefs.getTreeUri().length() == 0) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(prefs.getTreeUri()));
        for (String part : path.substring(prefs.getSdCardPath().length()).split("/")) {
            if (document == null || part.length() == 0) {
                continue;
            }
            document = document.findFile(part);
        }
        return document;
    }
}
