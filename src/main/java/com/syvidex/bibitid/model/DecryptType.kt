/*
 * Declares two decrypt kinds as plain constants without associated values.
 */
package com.syvidex.bibitid.model

enum class DecryptType {
    SEND_SECURE_KEY,
    SEND_CHALLENGE_KEY
}
