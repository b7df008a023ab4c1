/*
 * Reports whether a key's security level, read from its key info, is one of three accepted codes.
 * Key-secure checks are passed to the base class.
 */
package app.security;

import com.aheaditec.talsec.security.j2_2;

import java.security.KeyStore;

public final class KeyStoreSecurityCheck extends KeyStoreHolderApi28 {
    public KeyStoreSecurityCheck(KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
    }

    @Override
    public final boolean isHardwareBacked() throws j2_2 {
        int securityLevel = getKeyInfo().getSecurityLevel();
        // Accepted values are -1, 1 and 2, and any other value, including 0, returns false.
        if (securityLevel == -1 || securityLevel == 1 || securityLevel == 2) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isKeySecure() throws j2_2 {
        return checkKeySecure();
    }
}
