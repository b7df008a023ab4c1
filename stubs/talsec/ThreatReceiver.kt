// Stands in for the RASP SDK's threat listener (com.aheaditec.talsec_security, not served), under
// the names the app calls it by: the receiver of the SDK's threat broadcasts and the callbacks it
// makes, one per threat, in the order the SDK's receiver (app/security2) reports them.
package talsec

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.aheaditec.talsec_security.security.api.SuspiciousAppInfo

interface ThreatDetectedListener {
    fun onRootDetected()
    fun onHookDetected()
    fun onDebuggerDetected()
    fun onEmulatorDetected()
    fun onTamperDetected()
    fun onSignatureInvalid()
    fun onUnofficialStore()
    fun onScreenSharing()
    fun onMalwareDetected(apps: List<SuspiciousAppInfo>)
}

class ThreatReceiver(private val listener: ThreatDetectedListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.getStringExtra(EXTRA_THREAT)) {
            ROOT -> listener.onRootDetected()
            HOOK -> listener.onHookDetected()
            DEBUGGER -> listener.onDebuggerDetected()
            EMULATOR -> listener.onEmulatorDetected()
            TAMPER -> listener.onTamperDetected()
            SIGNATURE -> listener.onSignatureInvalid()
            UNOFFICIAL_STORE -> listener.onUnofficialStore()
            SCREEN_SHARING -> listener.onScreenSharing()
            MALWARE -> listener.onMalwareDetected(
                intent.getParcelableArrayListExtra<SuspiciousAppInfo>(EXTRA_APPS).orEmpty()
            )
        }
    }

    companion object {
        const val ACTION = "com.aheaditec.talsec_security.THREAT"
        const val EXTRA_THREAT = "threat"
        const val EXTRA_APPS = "apps"
        const val ROOT = "root"
        const val HOOK = "hook"
        const val DEBUGGER = "debugger"
        const val EMULATOR = "emulator"
        const val TAMPER = "tamper"
        const val SIGNATURE = "signature"
        const val UNOFFICIAL_STORE = "unofficial_store"
        const val SCREEN_SHARING = "screen_sharing"
        const val MALWARE = "malware"
    }
}
