package commons.base.app.extensions;

import android.webkit.MimeTypeMap;

public final class StringExtensions {
    private static final String ILLEGAL_FILENAME_CHARACTERS = "/\n\r\t\u0000\f`?*\\<>|\":";

    public static final String getFilenameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static final String getParentPath(String path) {
        int end = path.lastIndexOf('/');
        return end > 0 ? path.substring(0, end) : "/";
    }

    /**
     * The type that the file name's extension stands for; a generic binary type when it has none.
     */
    public static final String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(getFilenameFromPath(path)).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    public static final boolean isValidFilename(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_FILENAME_CHARACTERS.indexOf(name.charAt(i)) != -1) {
                return false;
            }
        }
        return true;
    }
}
