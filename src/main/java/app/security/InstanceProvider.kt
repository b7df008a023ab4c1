/*
 * Lazily creates the single shared DeviceFingerprint, using double-checked locking on the
 * provider.
 */
package app.security

import android.content.Context

class InstanceProvider {
    fun getInstance(context: Context): DeviceFingerprint {
        var instance = DeviceFingerprint.instance
        if (instance == null) {
            synchronized(this) {
                // Re-read under the lock so that two threads racing past the first check still
                // create only one instance.
                instance = DeviceFingerprint.instance
                if (instance == null) {
                    instance = DeviceFingerprint(context)
                    DeviceFingerprint.instance = instance
                }
            }
        }
        return instance!!
    }
}
