/*
 * Gson-mapped settings that switch analyzer checks on or off and give the hosts, ping count and
 * ping interval.
 */
package network.analyzer

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every parameter has a default, so keys missing from the JSON keep them: all checks on, no hosts,
 * and 5 pings 1000 ms apart.
 */
data class NetworkAnalyzerConfig(
    @JsonField("is_enabled")
    val isEnabled: Boolean = true,
    @JsonField("is_ping_enabled")
    val isPingEnabled: Boolean = true,
    @JsonField("is_ip_detail_enabled")
    val isIpDetailEnabled: Boolean = true,
    @JsonField("is_traceroute_enabled")
    val isTracerouteEnabled: Boolean = true,
    @JsonField("hosts")
    val hosts: List<String> = emptyList(), // NetworkAnalyzerDefaults is defined nowhere: the config names the hosts
    @JsonField("ping_count")
    val pingCount: Int = 5,
    @JsonField("ping_interval_millis")
    val pingIntervalMillis: Long = 1000L,
)
