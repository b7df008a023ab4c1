/*
 * Gives the app a stable identifier stored in the inherited preferences, and creates an
 * AssetVerifier once the identifier is settled.
 */
package app.security;

import android.content.Context;

import bootstrap.Registrar;

import java.util.UUID;

public final class DeviceIdentifier extends HashedPrefs {

    static {
        Registrar.register("", "");
    }

    public final AssetVerifier storage;
    public final String deviceId;

    public DeviceIdentifier(final Context context) {
        super(context);

        if (!has(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
            // A random UUID is created only when the preferences have no entry, then written back
            // so later constructions take the else branch and reuse it.
            deviceId = UUID.randomUUID().toString();
            put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), deviceId);
        } else {
            deviceId = get(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
        storage = new AssetVerifier(context);
    }
}
