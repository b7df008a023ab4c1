/*
 * Collects the inputs for CertHashConfig. Name and hash array are fixed at construction, tag
 * starts null and enabled starts true until changed.
 */
package app.security2;

import androidx.annotation.NonNull;

public final class ConfigBuilder {
    public final String appName;
    public final String[] certificateHashes;
    public String tag;
    public boolean enabled;

    public ConfigBuilder(@NonNull String appName, @NonNull String[] certificateHashes) {
        this.enabled = true;
        this.appName = appName;
        this.certificateHashes = certificateHashes;
    }
}
