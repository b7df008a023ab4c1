/*
 * Runs a key-store check as a task and holds the key-pair helpers around it. generateKey replaces
 * the pair under a fixed alias and saves its public key, Base64-encoded, through the
 * PublicKeyLoader's HashedPrefs, where loadPublicKey reads it back; checkKeyPair tests whether a
 * public key and a private entry belong together by a round trip. performCheck runs the work
 * through ManagedTask.execute, flags the task state and reports the DetectionResult.
 */
package app.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;

import javax.crypto.Cipher;

import app.tasks.DefaultTaskState;
import app.tasks.ManagedTask;
import app.tasks.TaskState;

public final class KeyStoreChecker extends TaskBase {

    static {
        StringDecoder.decode(StringDecoder.parse("E0AEE944B721DAA66031EFCDC7"));
        StringDecoder.decode(StringDecoder.parse("F5A1E145BD2BFC846B2CD5D7CFA7BA"));
        StringDecoder.decode(StringDecoder.parse("E69CC4189701DAE05E1EC5F09185BE750CFEFABC"));
    }

    /**
     * Created per checker, so each construction also builds a HashedPrefs and runs its constructor
     * cleanup.
     */
    public final PublicKeyLoader keyLoader;
    public final Listener callback;

    public KeyStoreChecker(TaskHost taskHost, TaskState stateTracker, Context context, Listener callback) {
        super(taskHost, stateTracker);
        this.keyLoader = new PublicKeyLoader(context);
        this.callback = callback;
    }

    /**
     * Round-trips the plaintext through public-key encryption and private-key decryption. Any
     * exception yields false, so a failing cipher is not reported as a matching pair.
     */
    public static boolean checkKeyPair(PublicKey publicKey, KeyStore.PrivateKeyEntry privateKeyEntry, String plaintext) {
        try {
            // encrypt the plaintext using the public key
            Cipher cipher = Cipher.getInstance(
                    StringDecoder.decode(StringDecoder.parse("E69CC4189701DAE05E1EC5F09185BE750CFEFABC")));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A null plaintext fails here and, like any other exception, yields false.
            byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

            // decrypt the ciphertext using the private key
            cipher = Cipher.getInstance(
                    StringDecoder.decode(StringDecoder.parse("E69CC4189701DAE05E1EC5F09185BE750CFEFABC")));
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            byte[] decryptedPlaintext = cipher.doFinal(ciphertext);

            // Check if the original and the decrypted plaintexts are the same.
            return plaintext.equals(new String(decryptedPlaintext, StandardCharsets.UTF_8));

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void performCheck(Context context) {
        // The check runs inside the task wrapper; its result is then reported.
        DetectionResult result = ManagedTask.execute(new androidx.camera.camera2.internal.V_2(15, this, context));
        // this.request must be a DefaultTaskState or the cast throws ClassCastException; flag 128
        // is added to its flags before the result is reported.
        DefaultTaskState currentTaskState = (DefaultTaskState) this.request;
        ManagedTask.addFlag(currentTaskState.flags, 128);
        reportResult(StringDecoder.decode(StringDecoder.parse("D0AAF35EB127DAA66031EFCDC7")), result);

        // Detection and error are tested separately, so a result that is both notifies and also
        // marks the task failed.
        if (result.isDetected()) {
            notifyDetection(StringDecoder.decode(StringDecoder.parse("D0AAF35EB127DAA66031EFCDC7")), null);
        }

        if (result.isError()) {
            currentTaskState.markFailed(null, StringDecoder.decode(StringDecoder.parse("D0AAF35EB127DAA66031EFCDC7")));
        }
    }

    public final void generateKey(KeyStore keyStore) {
        // Every failure is swallowed, so callers learn of success only through loadPublicKey later
        // returning a key.
        try {
            String alias = StringDecoder.decode(StringDecoder.parse("E0AEE944B721DAA66031EFCDC7"));
            // Deleting an existing entry first makes each call replace the previous pair rather
            // than keep it.
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }

            String algorithm = StringDecoder.decode(StringDecoder.parse("E69CC4"));
            String provider = StringDecoder.decode(StringDecoder.parse("F5A1E145BD2BFC846B2CD5D7CFA7BA"));
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider);
            String padding = StringDecoder.decode(StringDecoder.parse("E484C664E312F9AB6A3CE8C4"));
            // Keys are 2048-bit, usable for both encryption and decryption, limited to the decoded
            // padding, and need no user authentication, so checkKeyPair can use them without a
            // prompt.
            keyPairGenerator.initialize(
                    new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(2048)
                            .setEncryptionPaddings(padding)
                            .setUserAuthenticationRequired(false)
                            .build());
            Key publicKey = keyPairGenerator.generateKeyPair().getPublic();

            // Store the public key only if the key pair really ended up in the keystore.
            if (keyStore.containsAlias(alias)) {
                PublicKeyLoader keyLoader = this.keyLoader;
                String publicKeyBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
                keyLoader.prefs.put(StringDecoder.decode(StringDecoder.parse("D654816D9F81DF4739A275D00CEA56ACE6E3")), publicKeyBase64);
            }
        } catch (Exception ignored) {
            // Silently ignore keystore errors.
        }

    }
}
