/*
 * Holds the CleverTap environment name, fixed to production.
 */
package com.syvidex.shared.analytics.utils.constants

object CleverTapEnvConstant {
    const val ENV = "production"
}
