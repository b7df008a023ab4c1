// Stands in for the RASP SDK's running instance (not served), which the SDK's start code
// (app/security2/TalsecStarter) creates once under this name: it keeps the context and the config.
package app.liveness

import android.content.Context
import app.security2.CertHashConfig

class LivenessState(val context: Context, val config: CertHashConfig?) {
    companion object {
        @JvmField
        var instance: LivenessState? = null
    }
}
