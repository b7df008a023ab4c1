/*
 * Function object that returns the wrapped PreferencesKey's key each time it is invoked.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import com.syvidex.datastore.localstorage.model.PreferencesKey

private class GetValueKeyLambda(private val preferencesKey: PreferencesKey) : () -> Any {
	override fun invoke(): Any = preferencesKey.key
}
