/*
 * Opens a platform key store and wraps it in a backend chosen by API level, each set up with key
 * parameters built for a fixed alias.
 */
package app.security;

import android.os.Build;

import bootstrap.Registrar;

import com.aheaditec.talsec.security.j2_2;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class KeyStoreFactory {
    static {
        Registrar.register("", "");
    }

    /**
     * Every parameter set shares these constants (16 and 1 among them); only the alias differs
     * between callers.
     */
    public static KeyParams createKeyParams(final String keyAlias) {
        return new KeyParams(keyAlias, 16, StringDecoder.xorDecode(StringDecoder.hexToBytes("")), 1, StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
    }

    public static Backend createKeyStoreHolder() throws j2_2 {
        KeyStore keyStore;

        try {
            keyStore = KeyStore.getInstance(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            // load(null) starts a provider-backed store with no input stream. A failure in
            // getInstance or load is wrapped in j2_2 with code -7772, and the cause is kept.
            keyStore.load(null);
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            throw new j2_2(-7772, StringDecoder.xorDecode(StringDecoder.hexToBytes("")), e);
        }

        // Versions are tested newest first: API 31 and up gets KeyStoreSecurityCheck, 28 to 30
        // gets KeyStoreHolderApi28, and older releases get the plain Backend. All three share the
        // loaded store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new KeyStoreSecurityCheck(createKeyParams(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))), keyStore);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new KeyStoreHolderApi28(createKeyParams(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))), keyStore);
        }

        return new Backend(createKeyParams(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))), keyStore);
    }

}
