/*
 * Mutable holder for a string-to-string map, empty by default.
 */
package com.syvidex.datastore.localstorage.model

data class RemotePreferences(
  var remotePersistPreferences: Map<String, String> = mapOf()
)
