/*
 * On construction, clears three preference stores once and writes a marker entry into one of them
 * so the reset is not repeated.
 */
package app.security

class StorageInitializer(private val storage: app.security2.CertHashConfig) : Callback {

    companion object {
    }

    init {
        val TAG_VER =
            StringDecoder.decode(StringDecoder.fromHex("DABAE95B")) +
                    StringDecoder.decode(StringDecoder.fromHex("DABAE95B")) +
                    StringDecoder.decode(StringDecoder.fromHex("DABAE95B")) +
                    StringDecoder.decode(StringDecoder.fromHex("DABAE95B"))

        // Runs only when the marker is absent. Store d is cleared before the marker is written so
        // the marker survives the clear, and later constructions skip the reset.
        if (StorageState.d.get(TAG_VER) == null) {
            StorageState.d.preferences.edit().clear().apply()
            StorageState.d.put(TAG_VER, StringDecoder.decode(StringDecoder.fromHex("85")))
            StorageState.c.preferences.edit().clear().apply()
            StorageState.b.preferences.edit().clear().apply()
        }
    }
}
