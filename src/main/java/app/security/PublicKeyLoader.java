/*
 * Rebuilds a public key stored as Base64 text in a HashedPrefs store. loadPublicKey checks that
 * the entry exists, reads and decodes it, and turns the bytes into a PublicKey through an
 * X.509-encoded spec with KeyFactory.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import app.util.StringCache;

public final class PublicKeyLoader {
    public final HashedPrefs prefs;

    static {
        StringCache.preload("D6A6EB53BB2CFF906F3BE2D1CFBCBB4E01F3", "D653B85E8B5222FD12FEE5EC08284E3EEBCA");
    }

    public PublicKeyLoader(Context context) {
        // Each loader builds its own HashedPrefs, whose constructor also runs that class's file
        // and entry cleanup.
        prefs = new HashedPrefs(context);
    }

    public final PublicKey loadPublicKey() {
        // Return if the key wasn't stored.
        if (!prefs.has(StringDecoder.decode(StringDecoder.parse("D653B85E8B5222FD12FEE5EC08284E3EEBCA"))))
            return null;
        // Load the key from the preferences.
        String publicKeyBase64 = prefs.get(StringDecoder.decode(StringDecoder.parse("D653B85E8B5222FD12FEE5EC08284E3EEBCA")));
        // Decode the key.
        byte[] publicKeyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
        // Rebuild the Key object.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(
                    StringDecoder.decode(StringDecoder.parse("E69CC4")));
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            return keyFactory.generatePublic(publicKeySpec);
        } catch (Exception ignored) {
        }
        // Null means either no stored key or bytes that KeyFactory rejected.
        return null;
    }

}
