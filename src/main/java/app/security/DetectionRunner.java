/*
 * Sorts the device into one of four l1$a constants. The result is a when the API level is 28 or
 * higher and the package manager reports a given system feature. Otherwise a lazily created
 * backend yields b or c, and d is returned if it throws j2_2.
 */
package app.security;

import android.content.Context;
import android.os.Build;

import com.aheaditec.talsec.security.j2_2;
import com.aheaditec.talsec.security.l1$a;

public final class DetectionRunner {

    public final Context context;
    public Backend backend;

    public DetectionRunner(Context context) {
        this.context = context;
    }

    public final l1$a detect() {
        if (Build.VERSION.SDK_INT >= 28
                && this.context.getPackageManager().hasSystemFeature(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5A1E145BD2BFCE16634F4C7D7B4AD7446E4E0A953600C7A096CA3772D27E2EDDBBDE0")))) {
            return l1$a.a;
        }
        try {
            // The lock makes concurrent first calls share one backend. The isReady check and
            // prepare run outside the lock.
            synchronized (this) {
                if (this.backend == null) {
                    this.backend = KeyStoreFactory.createKeyStoreHolder();
                }
            }
            if (!this.backend.isReady()) {
                this.backend.prepare();
            }
            return this.backend.isSupported() ? l1$a.b : l1$a.c;
        } catch (j2_2 e) {
            return l1$a.d;
        }
    }
}
