/*
 * Asks KeyguardManager whether the device is secure and reports the outcome. When the device is
 * not secure, it also signals a detection through the callback handler.
 */
package app.security;

import android.content.Context;

import com.aheaditec.talsec.security.q2$a;

import app.checks.CallbackHandler;
import app.checks.CheckCallback;

public final class DeviceSecureCheck extends AbstractToggleCheck {
    public final KeyguardHolder keyguard;

    public DeviceSecureCheck(KeyguardHolder keyguardHolder, CheckState checkState, CheckCallback checkCallback) {
        super(checkState, checkCallback);
        this.keyguard = keyguardHolder;
    }

    @Override
    public final void run(Context context) {
        checkDeviceSecure();
    }

    public final void checkDeviceSecure() {
        boolean isDeviceSecure = this.keyguard.keyguardManager.isDeviceSecure();
        // The callback must be a CallbackHandler, or this cast throws ClassCastException.
        CallbackHandler callbackHandler = (CallbackHandler) this.callback;
        callbackHandler.settings.getClass();
        // The raw result is reported in every case, before the detection branch.
        ResultReporter.report(q2$a.k, isDeviceSecure);
        if (!isDeviceSecure) {
            callbackHandler.settings.getClass();
            // Raised only when the device is not secure, with the value 1 and an encoded label.
            callbackHandler.onDetected(1, StringDecoder.xorDecode(StringDecoder.hexToBytes("C4AEF644B12DFCAA5126E3D7")));
        }
    }
}
