/*
 * Null-defaulting helpers for Boolean and number types, plus a list replacement;
 * convertIntToString turns null into "0" through orZero.
 */
package com.syvidex.core.utils.extensions

object CommonExt {
    fun Boolean?.orTrue(): Boolean = this ?: true

    fun Boolean?.orFalse(): Boolean = this ?: false

    fun Double?.orZero(): Double = this ?: 0.0

    fun Int?.orZero(): Int = this ?: 0

    fun Long?.orZero(): Long = this ?: 0L

    fun Int?.convertIntToString() = this.orZero().toString()

    fun <T> MutableList<T>.clearThenInsert(list: List<T>) {
        this.clear()
        this.addAll(list)
    }
}
