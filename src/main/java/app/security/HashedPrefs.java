/*
 * Key–value store over the SharedPreferences held in prefs by PrefStoreBase, where each key is
 * first replaced by the Base64 text of its message digest. put writes under the hashed key; get
 * reads the hashed key and falls back to the raw key, so values stored under plain keys stay
 * readable; has is just a non-null get. The one-argument constructor opens a fixed store with the
 * shared candidates list, then deletes a leftover file and one stale entry each time it runs.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.aheaditec.talsec.security.j2_2;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import kotlin.text.Charsets;

public class HashedPrefs extends PrefStoreBase {
    /**
     * Thirty-six decoded strings built once at class load and handed to PrefStoreBase by the
     * one-argument constructor.
     */
    public static final String[] candidates;

    static {
        StringDecoder.decode(StringDecoder.parse("F587C75FBB15C1837D1FC3F1E4B49D2918D0D6BC4A5E2F5B535CBD293F75E1CFCDBCFD62970DF0FE6D27BE9E"));
        StringDecoder.decode(StringDecoder.parse("E0AEE944B721C79C5E"));
        candidates = new String[]{
                StringDecoder.decode(StringDecoder.parse("D7A0E806")),
                StringDecoder.decode(StringDecoder.parse("F7A0E806")),
                StringDecoder.decode(StringDecoder.parse("D780E806")),
                StringDecoder.decode(StringDecoder.parse("F780E806")),
                StringDecoder.decode(StringDecoder.parse("D7A0C806")),
                StringDecoder.decode(StringDecoder.parse("F7A0C806")),
                StringDecoder.decode(StringDecoder.parse("D780C806")),
                StringDecoder.decode(StringDecoder.parse("F780C806")),
                StringDecoder.decode(StringDecoder.parse("F780C806")),
                StringDecoder.decode(StringDecoder.parse("D7A0E805")),
                StringDecoder.decode(StringDecoder.parse("F7A0E805")),
                StringDecoder.decode(StringDecoder.parse("D780E805")),
                StringDecoder.decode(StringDecoder.parse("F780E805")),
                StringDecoder.decode(StringDecoder.parse("D7A0C805")),
                StringDecoder.decode(StringDecoder.parse("F7A0C805")),
                StringDecoder.decode(StringDecoder.parse("D780C805")),
                StringDecoder.decode(StringDecoder.parse("F780C805")),
                StringDecoder.decode(StringDecoder.parse("F780C805")),
                StringDecoder.decode(StringDecoder.parse("D7A0E804")),
                StringDecoder.decode(StringDecoder.parse("F7A0E804")),
                StringDecoder.decode(StringDecoder.parse("D780E804")),
                StringDecoder.decode(StringDecoder.parse("F780E804")),
                StringDecoder.decode(StringDecoder.parse("D7A0C804")),
                StringDecoder.decode(StringDecoder.parse("F7A0C804")),
                StringDecoder.decode(StringDecoder.parse("D780C804")),
                StringDecoder.decode(StringDecoder.parse("F780C804")),
                StringDecoder.decode(StringDecoder.parse("F780C804")),
                StringDecoder.decode(StringDecoder.parse("D7A0E803")),
                StringDecoder.decode(StringDecoder.parse("F7A0E803")),
                StringDecoder.decode(StringDecoder.parse("D780E803")),
                StringDecoder.decode(StringDecoder.parse("F780E803")),
                StringDecoder.decode(StringDecoder.parse("D7A0C803")),
                StringDecoder.decode(StringDecoder.parse("F7A0C803")),
                StringDecoder.decode(StringDecoder.parse("D780C803")),
                StringDecoder.decode(StringDecoder.parse("F780C803")),
                StringDecoder.decode(StringDecoder.parse("F780C803"))
        };
    }

    public HashedPrefs(@NonNull Context context, @NonNull String name, @NonNull String[] candidates) {
        super(context, name, candidates);
    }

    public HashedPrefs(Context context) {
        super(context,
                StringDecoder.decode(StringDecoder.parse("F587C75FBB15C1837D1FC3F1E4B49D2918D0D6BC4A5E2F5B535CBD293F75E1CFCDBCFD62970DF0FE6D27BE9E")),
                candidates);
        // Remove a leftover file if it exists.
        try {
            // The path is the parent of the app's files directory, then PrefStoreBase.separator,
            // then two decoded parts joined with no further separator.
            File f = new File(context.getFilesDir().getParent() + PrefStoreBase.separator
                    + StringDecoder.decode(StringDecoder.parse("E0AEE944B721C79C5E"))
                    + StringDecoder.decode(StringDecoder.parse("9AB7E85B")));
            if (f.exists()) {
                // java.nio.file.Files exists only from API 26, so older devices use File.delete,
                // which reports failure by returning false rather than throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(f.toPath());
                } else {
                    // A failed delete only constructs a j2_2 with code -7774 and a message;
                    // nothing is thrown, so construction goes on.
                    if (!f.delete())
                        new j2_2(-7774,
                                StringDecoder.decode(StringDecoder.parse("F7A0F05BB62CBFBB2E31E3CFC5A1BA3107FBF0FB4C7C0E7E036699722B3BB1FFDDA3E0"))
                        );
                }
            }
        } catch (Exception e) {
            // Any exception in the cleanup, including the IOException that Files.delete throws, is
            // handled the same way and does not stop construction.
            new j2_2(-7774,
                    StringDecoder.decode(StringDecoder.parse("F1B7E652A236F1A06075E2D6D2BCB17648F8F8BF1C7E197D00718E79263DF4EA94BDE05ABD34F9A320")),
                    e);
        }
        // Runs after super so prefs is already set; the entry is removed under its hashed key
        // only, and apply updates memory at once while writing to disk in the background.
        String key = hashKey(StringDecoder.decode(StringDecoder.parse("FCAEF65FB726C7A26732F4C2D4B0BB")));
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Digests the UTF-8 bytes with the decoded algorithm and Base64-encodes the result without
     * line breaks, so the same key always maps to the same stored key. If anything throws, such as
     * an unknown algorithm or a null key, the input comes back unchanged, null included.
     */
    public static String hashKey(String key) {
        try {
            // Prepare the hasher.
            MessageDigest messageDigest = MessageDigest.getInstance(
                    StringDecoder.decode(StringDecoder.parse("E787C41AE077AE")));
            byte[] digestedKeyBytes = messageDigest.digest(key.getBytes(Charsets.UTF_8));
            // Hash the key.
            return Base64.encodeToString(digestedKeyBytes, Base64.NO_WRAP);
        } catch (Exception e) {
        }
        // Return the key not hashed in case we didn't manage to properly do so.
        return key;
    }

    public final void put(String key, String value) {
        String digestedKey = hashKey(key);
        // Push the pair.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(digestedKey, value);
        editor.apply();
    }

    public final boolean has(String key) {
        return get(key) != null;
    }

    /**
     * The raw-key fallback runs only when the hashed key is absent, so a value under the hashed
     * key wins even if the raw key also holds one; a key missing from both lookups gives null.
     */
    public final String get(String key) {
        String defValue = null;
        String digestedKey = hashKey(key);
        if (prefs.contains(digestedKey)) {
            return prefs.getString(digestedKey, defValue);
        } else {
            // Fall back to the non-hashed key only if the hashed one was not found.
            return prefs.getString(key, defValue);
        }
    }
}
