/*
 * Type name constants for preference values, plus a source-only annotation.
 */
package com.syvidex.datastore.localstorage.model

const val INT = "Int"
const val STRING = "String"
const val LONG = "Long"
const val BOOLEAN = "Boolean"

@Retention(AnnotationRetention.SOURCE)
annotation class PreferenceType
