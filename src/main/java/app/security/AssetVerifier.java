package app.security;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Holds the absolute path of the copied asset, or null when the copy or the digest check did not
 * succeed.
 */
public final class AssetVerifier {

    public final String verifiedPath;

    static {
        StringDecoder.decode(StringDecoder.parse("C0AEE944B721"));
        StringDecoder.decode(StringDecoder.parse("C0ACE7"));
        StringDecoder.decode(StringDecoder.parse("D1B9DD639C00EDF96402C4C6CBA4BC4209A5D2B673662E7D2C64BE5D2C39E8FFC4A3F3009F71B7975822F59E"));
    }

    /**
     * Never throws: any failure leaves verifiedPath null rather than aborting construction.
     */
    public AssetVerifier(Context context) {
        String verified = null;
        try {
            verified = copyAndVerify(context);
        } catch (Exception ignored) {
            // Silently ignore verification errors.
        }
        this.verifiedPath = verified;
    }

    /**
     * Copies a bundled asset into the files directory and returns its path only when
     * the SHA digest of its content matches the expected value.
     */
    public static String copyAndVerify(Context context) {
        // The copy always lands under the same name in the files directory, so each call replaces
        // the previous one.
        File destinationFile = new File(context.getFilesDir(), StringDecoder.decode(StringDecoder.parse("C0ACE7")));
        // Remove any previous copy.
        if (destinationFile.exists() && !destinationFile.delete()) {
            // A stale copy that cannot be removed is not trusted or reused; the method gives up
            // instead.
            return null;
        }

        try (InputStream inputStream = context.getAssets().open(StringDecoder.decode(StringDecoder.parse("C0AEE944B721")))) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(StringDecoder.parse("E787C41AE077AE")));
                byte[] buffer = new byte[8192];
                int read;
                // Bytes are hashed in the same pass as they are written, so the digest covers
                // exactly what reached the file.
                while ((read = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                }
                // NO_WRAP keeps the Base64 text on one line so it can be compared with the
                // expected string exactly.
                String assetHash = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                String expectedHash = StringDecoder.decode(StringDecoder.parse("D1B9DD639C00EDF96402C4C6CBA4BC4209A5D2B673662E7D2C64BE5D2C39E8FFC4A3F3009F71B7975822F59E"));
                if (expectedHash.equals(assetHash)) {
                    // Be sure to commit all written data before we use the file.
                    fileOutputStream.flush();
                    // On a digest mismatch the written file is left in place, but no path is
                    // returned for it.
                    return destinationFile.getAbsolutePath();
                }
            }
        } catch (Exception ignored) {
            // Silently ignore verification errors.
        }
        // Reached on mismatch or any exception.
        return null;
    }
}
