// Stands in for the liveness SDK's ResultEntity (not served): what the SDK's back end answered for a capture.
package aai.liveness.http.entity

import java.io.Serializable

class ResultEntity(
    @JvmField var code: String? = null,
    @JvmField var message: String? = null,
    @JvmField var transactionId: String? = null,
    @JvmField var exception: Exception? = null,
) : Serializable
