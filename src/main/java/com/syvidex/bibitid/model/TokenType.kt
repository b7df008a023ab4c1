/*
 * Names two token kinds, each with a string value equal to its name.
 */
package com.syvidex.bibitid.model

enum class TokenType(val value: String) {
    REFRESH_TOKEN("REFRESH_TOKEN"),
    ACCESS_TOKEN("ACCESS_TOKEN")
}
