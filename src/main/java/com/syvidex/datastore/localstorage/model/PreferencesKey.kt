/*
 * Open key model: a name, a keep-on-clear flag that defaults to false, and an optional type
 * string.
 */
package com.syvidex.datastore.localstorage.model

open class PreferencesKey(
  val key: String,
  val isKeepOnClear: Boolean = false,
  val type: String? = null
)
