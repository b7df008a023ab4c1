package repository

import security.config.TalsecState

/**
 * The device-security settings (remote config kept locally) and the threats the RASP SDK reported.
 */
interface SecurityRepository {
    suspend fun fetchLocalSecurityState(): List<String>

    suspend fun fetchBlockDebugDetected(): Boolean

    suspend fun fetchBlockRootedDevice(): Boolean

    suspend fun fetchLocalSecurityData(): Boolean

    suspend fun fetchTalsecConfig(): List<TalsecState>
}
