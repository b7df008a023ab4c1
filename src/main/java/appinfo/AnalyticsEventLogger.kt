package appinfo

/**
 * The connection a network event happened on, as the certificate-transparency failure reports
 * carry it: NetworkCapabilities' transport (1 Wi-Fi, 0 cellular, 4 VPN), -1 when there is none.
 */
data class AnalyticsEventLogger(val transport: Int)
