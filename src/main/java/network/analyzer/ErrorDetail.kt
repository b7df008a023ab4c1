/*
 * Maps a JSON error record with snake_case keys to a code, last url and message.
 */
package network.analyzer

import com.google.gson.annotations.SerializedName as JsonField

data class ErrorDetail(
    @JsonField("error_code")
    val errorCode: Int,
    @JsonField("last_url")
    val lastUrl: String,
    @JsonField("error_message")
    val errorMessage: String,
)
