/*
 * Lazily creates one random UUID string per process and returns it on every later call.
 */
package app.security;

import java.util.UUID;

public final class InstallIdentifier {
    public static volatile String installId;

    public static String getInstallId() {
        // Double-checked locking on a volatile field lets only the first thread to take the lock
        // generate the value, while later reads skip the lock.
        if (installId == null) {
            synchronized (InstallIdentifier.class) {
                if (installId == null) {
                    installId = UUID.randomUUID().toString();
                }
            }
        }
        return installId;
    }
}
