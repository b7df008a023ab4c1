package com.syvidex.features.security.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

// The security area's stored keys. The app's own key names can't be had: each is named after what
// it holds. The threat flags follow the order in which the RASP SDK's receiver reports threats.
object FirstTalsecKey : PreferencesKey("talsec_root")
object SecondTalsecKey : PreferencesKey("talsec_hook")
object ThirdTalsecKey : PreferencesKey("talsec_debugger")
object FourthTalsecKey : PreferencesKey("talsec_emulator")
object FifthTalsecKey : PreferencesKey("talsec_tamper")
object SixthTalsecKey : PreferencesKey("talsec_signature")
object SeventhTalsecKey : PreferencesKey("talsec_unofficial_store")
object EighthTalsecKey : PreferencesKey("talsec_screen_sharing")
object NinthTalsecKey : PreferencesKey("talsec_malware")

object RootedDeviceKey : PreferencesKey("android_block_rooted_device")
object UsbWifiDebugKey : PreferencesKey("android_block_usb_wifi_debug")
object SslConfigKey : PreferencesKey("android_ssl_config")
object TalsecStatesKey : PreferencesKey("android_talsec_states_v3")

enum class ConfidentialPagesKey(val key: String) { IS_BLOCK("is_block_confidential_pages") }
