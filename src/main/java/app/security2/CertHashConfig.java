/*
 * Validates a ConfigBuilder and copies it into final fields. The app name must be set, and the
 * hash array must be non-empty with every entry decoding to exactly 32 bytes. Any failure throws
 * IllegalArgumentException with a StringDecoder-built message before any field is assigned.
 */
package app.security2;

import app.security.StringDecoder;

import android.util.Base64;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CertHashConfig {

    public final String appName;


    /**
     * Holds the builder's array itself rather than a copy, so later writes to that array show
     * through here.
     */
    public final String[] certificateHashes;


    public final String tag;


    public final boolean enabled;

    public CertHashConfig(ConfigBuilder configBuilder) {
        if (configBuilder.appName == null) {
            throw new IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F1B7F552B136FDAB5E34E5C8C1B2BA5F09FAF1FB557D4B7613789032")));
        }
        if (configBuilder.certificateHashes == null || configBuilder.certificateHashes.length == 0) {
            throw new IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F1B7F552B136FDAB2E06EFC4CEBCB17648D4F1A948670D71057588796816F0EADCAAF617B330FDEF603AF283C4B0B97806F2F0FB55604B4C07788F792B1DFEF7D2A6E2")));
        }
        // Each hash must be a Base64 string of 32 bytes
        for (String str : configBuilder.certificateHashes) {
            try {
                // Flag 2 is Base64.NO_WRAP. A 44-character string ending in one '=' decodes to 32
                // bytes and passes. A 24-character string decodes to 18 bytes and fails.
                if (Base64.decode(str, 2).length != 32) {
                    throw new IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F1B7F552B136FDAB2E06EFC4CEBCB17648D4F1A948670D71057588796816F0EADCAAF617B12DF6BB6F3CE883C9BBA97004FEF0FB59601F6A1F3ADC59262AE3E094F3")) + str + StringDecoder.xorDecode(StringDecoder.hexToBytes("8AEFEC44F22CF7BB2E06CEE28DE7EA2748E5F1AB4E6B187D08609D682131FFB9DBA9A543BA27B8BC6732E8CACEB2FF720DE5E0B25A6708791271DC75267ED3F8C7AAB303FC")));
                }
            } catch (IllegalArgumentException e) {
                // Reached both when Base64.decode rejects malformed input and when the length
                // check above throws. The caller gets this message with the offending string and
                // the first exception as its cause.
                throw new IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F1B7F552B136FDAB2E06EFC4CEBCB17648D4F1A948670D71057588796816F0EADCAAF617B12DF6BB6F3CE883C9BBA97004FEF0FB59601F6A1F3ADC59262AE3E094F3")) + str + StringDecoder.xorDecode(StringDecoder.hexToBytes("8AEFEC44F22CF7BB2E3CE883E2B4AC745EA3B4BD537C0636")), e);
            }
        }
        this.appName = configBuilder.appName;
        this.certificateHashes = configBuilder.certificateHashes;
        this.tag = configBuilder.tag;
        this.enabled = configBuilder.enabled;
    }

    /**
     * Ignores the marker and delegates to the validating constructor.
     */
    public CertHashConfig(ConfigBuilder configBuilder, DefaultConstructorMarker configMarker) {
        this(configBuilder);
    }
}
