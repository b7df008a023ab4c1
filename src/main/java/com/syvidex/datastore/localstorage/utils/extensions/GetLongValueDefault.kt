/*
 * Sentinel that getLongValueBlock treats as no stored Long.
 */
package com.syvidex.datastore.localstorage.utils.extensions

internal val LONG_DEFAULT by lazy {
	-999L
}
