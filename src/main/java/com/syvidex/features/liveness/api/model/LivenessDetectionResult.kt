/*
 * Represents a liveness check outcome as a closed hierarchy: one Success object, or a Failed case
 * that always carries a message.
 */
package com.syvidex.features.liveness.api.model

import aai.liveness.http.entity.ResultEntity
import java.io.Serializable

sealed class LivenessDetectionResult : Serializable {

    object Success : LivenessDetectionResult()

    /**
     * Subclasses override message and pass it to this constructor; the two objects fix theirs as
     * constant text.
     */
    sealed class Failed(
        open val message: String
    ) : LivenessDetectionResult() {
        data class ResultEntityError(
            override val message: String,
            val entity: ResultEntity
        ) : Failed(message)

        data class Error(
            override val message: String,
            val code: String,
            val errorDescription: String
        ) : Failed(message)

        object UnavailableLivenessImage : Failed("Unavailable Liveness image")

        object EmptyLivenessID : Failed("Empty Liveness ID")
    }
}
