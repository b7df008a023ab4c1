/*
 * Builds a table indexed by EncryptionLevel ordinal in which MEDIUM maps to 1 and every other
 * constant to 0; if MEDIUM is absent at runtime, the NoSuchFieldError is swallowed and the table
 * stays all zeros.
 */
package app.crypt;

import com.clevertap.android.sdk.cryption.CryptHandler;

public abstract class EncryptionLevelMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CryptHandler.EncryptionLevel.values().length];
        try {
            mapping[CryptHandler.EncryptionLevel.MEDIUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
