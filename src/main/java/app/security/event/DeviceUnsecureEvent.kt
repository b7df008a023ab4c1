/*
 * A debug analytics event reporting root and debugging detection, the block settings, a status and
 * talsec_states. The field-targeted annotations give Gson its snake_case keys.
 */
package app.security.event

import com.syvidex.shared.analytics.event.base.DebugEvent

import com.google.gson.annotations.SerializedName as JsonField

/**
 * As a data class, its equality and copy use only these seven constructor properties.
 */
data class DeviceUnsecureEvent(
	@field:JsonField("is_rooted_device")
	val isRootedDevice: Boolean,
	@field:JsonField("is_usb_debug_connected")
	val isUsbDebugConnected: Boolean,
	@field:JsonField("is_wireless_debug_connected")
	val isWirelessDebugConnected: Boolean,
	@field:JsonField("block_rooted_device_enabled")
	val isBlockRootedDeviceEnabled: Boolean,
	@field:JsonField("block_usb_wifi_debug_enabled")
	val isBlockUsbWifiDebugEnabled: Boolean,
	@field:JsonField("status")
	val status: String,
	@field:JsonField("talsec_states")
	val talsecStates: List<String>
) : DebugEvent("device_unsecure_native_debug")
