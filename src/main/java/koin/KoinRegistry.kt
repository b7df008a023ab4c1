/*
 * Keeps a private hash map from arbitrary keys to mutable lists of definitions.
 */
package koin

import di.Koin
import java.util.HashMap

internal class KoinRegistry(_koin: Koin) {

	private val definitions: MutableMap<Any, MutableList<Any>> = HashMap()
}
