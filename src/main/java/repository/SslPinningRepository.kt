package repository

import security.config.SslConfig

/**
 * The certificate pinning and transparency settings of the app's hosts.
 */
interface SslPinningRepository {
    suspend fun getSslPinningConfig(): SslConfig
}
