/*
 * Creates one file or folder per call by running a shell command and then reporting the result to
 * a callback. The call blocks until the command ends, and whether to use root is decided per path.
 */
package filemanager.explorer.browser.helpers;

import android.app.Activity;

import filemanager.explorer.browser.config.ContextPathsKt;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Creates a file or folder through a shell command, run as root when the path lies outside the
 * user's storage and root access is enabled.
 */
public final class FileCreationHelper {
    private final Activity activity;

    public FileCreationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * A folder is made with its missing parents. The callback gets whether the file or folder
     * exists afterwards.
     */
    public final void createFileOrFolder(String path, boolean isFile, Function1<? super Boolean, Unit> callback) {
        // Each single quote in path becomes '\'' so the path stays one quoted shell word, e.g.
        // it's becomes 'it'\''s'.
        String command = (isFile ? "touch '" : "mkdir -p '") + path.replace("'", "'\\''") + "'";
        // A root shell is used only when the path is a root path and root access is also enabled.
        boolean asRoot = ContextPathsKt.isPathOnRoot(activity, path) && ContextPathsKt.getPreferences(activity).isRootAccessEnabled();
        try {
            // waitFor blocks the calling thread until the shell exits; the exit code is not
            // checked.
            new ProcessBuilder(asRoot ? "su" : "sh", "-c", command).start().waitFor();
        } catch (IOException e) {
            // No shell, or no root: the check below reports the failure.
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that callers can still see it.
            Thread.currentThread().interrupt();
        }
        File file = new File(path);
        // Success is read from the file system, e.g. touch on an existing folder reports false
        // because that path is not a file.
        callback.invoke(isFile ? file.isFile() : file.isDirectory());
    }
}
