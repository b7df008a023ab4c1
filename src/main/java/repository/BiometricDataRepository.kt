package repository

/**
 * The biometric protocol version and which key aliases were migrated from v1 (encryption) to v2
 * (signing).
 */
interface BiometricDataRepository {
    suspend fun getBiometricVersion(): Int

    suspend fun isMigratedToV2(keyAlias: String): Boolean

    suspend fun markMigratedToV2(keyAlias: String)

    suspend fun removeMigrationSate(keyAlias: String)
}
