/*
 * Contract for looking up a preference key by name and listing every key.
 */
package com.syvidex.datastore.localstorage.model

interface PreferencesKeys {

  fun getPreferencesKey(key:String): PreferencesKey?

  fun getKeys(): List<PreferencesKey>

}
