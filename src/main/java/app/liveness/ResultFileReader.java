/*
 * Reads the whole session cache file, named by SessionState.cacheFileName in the app's files
 * directory, then deletes it and returns its bytes.
 */
package app.liveness;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Reads the session cache file and deletes it.
 */
public final class ResultFileReader {
    private ResultFileReader() {
    }

    public static byte[] readAndDeleteFile(Context context) {
        byte[] encryptData = null;
        // A null context, a null file name or a missing file gives null.
        if (context != null && SessionState.cacheFileName != null) {
            File file = new File(context.getFilesDir() + File.separator + SessionState.cacheFileName);
            if (!file.exists()) {
                return null;
            }

            // Read the whole file
            try {
                FileInputStream fis = new FileInputStream(file);
                // available() sizes the buffer and a single read fills it. Read errors are
                // ignored, and the file is still deleted afterwards.
                encryptData = new byte[fis.available()];
                fis.read(encryptData);
                fis.close();
            } catch (Exception ignored) {
            }
            // Delete the file after reading
            try {
                List pending = LivenessSdk.pendingFiles;
                // The result of delete is not checked.
                file.delete();
            } catch (Exception ignored) {
            }
        }
        return encryptData;
    }
}
