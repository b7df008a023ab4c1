package repository

import app.network.Resource
import biometric.model.BiometricChallengeKey
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

/**
 * The biometric enrolment and challenge calls to the back end.
 */
interface BiometricRepository {
    suspend fun enrollBiometric(model: BiometricEnrollRequest): Flow<Resource<String>>

    suspend fun getChallengeKey(model: BiometricChallengeRequest, encryptionVer: Int): Flow<Resource<BiometricChallengeKey>>

    suspend fun storeChallengeKey(key: String)

    suspend fun verifyDecryptedData(req: BiometricVerifyRequest, encryptionVer: Int): Flow<Resource<JsonObject>>
}
