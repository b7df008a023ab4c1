/*
 * Builds a table indexed by EncryptionAlgorithm ordinal in which AES maps to 1 and every other
 * constant to 0; if AES is absent at runtime, the NoSuchFieldError is swallowed and the table
 * stays all zeros.
 */
package app.crypt;

import com.clevertap.android.sdk.cryption.CryptHandler;

public abstract class EncryptionAlgorithmMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CryptHandler.EncryptionAlgorithm.values().length];
        try {
            mapping[CryptHandler.EncryptionAlgorithm.AES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
