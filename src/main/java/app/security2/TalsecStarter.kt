/*
 * Starts the Natives.a component and creates a single shared LivenessState, which it publishes as
 * config. Each call needs a context, plus either an existing config or a certHashConfig.
 */
package app.security2

import android.content.Context
import app.liveness.LivenessState
import app.security.StringDecoder
import com.aheaditec.talsec_security.security.api.Natives

class TalsecStarter : ConfigHolder() {
    companion object {
        @JvmStatic
        fun initialize(context: Context?, certHashConfig: CertHashConfig?) {
            if (context == null) throw IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("F7A0EB43B73AECEF6D34E8CDCFA1FF730DB7FAAE506245")))

            if (config == null && certHashConfig == null) throw IllegalArgumentException(StringDecoder.xorDecode(StringDecoder.hexToBytes("E0AEE944B721B88C613BE0CAC7F5BC7006F9FBAF1C6C0E380861907066")))

            Natives.a.start(context, true)

            // Double-checked locking creates LivenessState only once, so a certHashConfig passed
            // on later calls is not used.
            if (LivenessState.instance == null) {
                synchronized(LivenessState::class.java) {
                    if (LivenessState.instance == null) LivenessState.instance = LivenessState(context, certHashConfig)
                }
            }

            config = LivenessState.instance
        }
    }
}
