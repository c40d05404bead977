/*
 * Classifies paths by storage volume, comparing them by prefix with the SD card and OTG roots kept
 * in BaseConfig. It also resolves SD card paths to DocumentFile nodes under the granted tree. Each
 * call builds a new BaseConfig, so it reads the settings as they are at that moment.
 */
package commons.base.app.extensions;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;

import com.simulas.commons.helpers.BaseConfig;

public final class StorageExtensions {
    public static final boolean isPathOnSD(Context context, String path) {
        String sdCardPath = new BaseConfig(context).getSdCardPath();
        // An empty root would match every path, so it counts as no SD card.
        return sdCardPath.length() != 0 && path.startsWith(sdCardPath);
    }

    public static final boolean isPathOnOTG(Context context, String path) {
        String otgPath = new BaseConfig(context).getOTGPath();
        return otgPath.length() != 0 && path.startsWith(otgPath);
    }

    /**
     * From Android 5 on, the SD card is written through the document tree that the user granted.
     */
    public static final boolean needsDocumentFileAccess(Context context, String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isPathOnSD(context, path);
    }

    /**
     * Walks the granted tree down to path; null where no tree is granted or a part is missing.
     */
    public static final DocumentFile getDocumentFile(Context context, String path) {
        BaseConfig prefs = new BaseConfig(context);
        if (prefs.getTreeUri().length() == 0) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(prefs.getTreeUri()));
        // Cutting off the SD card root leaves e.g. "/DCIM/a.jpg", which splits into "", "DCIM" and
        // "a.jpg"; the empty part is skipped and the rest are looked up one level at a time.
        for (String part : path.substring(prefs.getSdCardPath().length()).split("/")) {
            // Once a lookup fails, document stays null for the remaining parts.
            if (document == null || part.length() == 0) {
                continue;
            }
            document = document.findFile(part);
        }
        return document;
    }
}
