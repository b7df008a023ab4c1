/*
 * Collects provider details from a label, a ProviderHolder and two strings. The paths and the
 * single name come from the CertHashConfig reached through the holder, which must be a
 * ProviderWrapper or the cast fails. The extra argument is stored as version, and primaryName
 * always equals the single entry of names.
 */
package app.security;

import app.engine.ProviderHolder;
import app.engine.ProviderWrapper;
import app.security2.CertHashConfig;

public final class ProviderInfo {
    public final String label;
    public final String primaryName;
    public final String[] paths;
    public final String source;
    public final String[] names;
    public final String version;
    public final String[] extras;

    public ProviderInfo(String label, ProviderHolder holder, String source, String extra) {
        this.label = label;
        CertHashConfig hashConfig = ((ProviderWrapper) holder).info.hashConfig;
        this.paths = hashConfig.certificateHashes;
        this.source = source;
        this.names = new String[]{hashConfig.appName};
        hashConfig.getClass();
        this.extras = new String[0];
        this.version = extra;
        this.primaryName = this.names[0];
    }
}
