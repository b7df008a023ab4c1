/*
 * Wraps a KeyguardManager so that CheckRegistry builds DeviceSecureCheck only when that service is
 * present.
 */
package app.security;

import android.app.KeyguardManager;

import androidx.annotation.NonNull;

public final class KeyguardHolder {

    public final KeyguardManager keyguardManager;

    public KeyguardHolder(@NonNull KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }
}
