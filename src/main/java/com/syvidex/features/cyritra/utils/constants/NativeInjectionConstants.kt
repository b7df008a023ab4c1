/*
 * Declares an empty internal object that has no members.
 */
package com.syvidex.features.cyritra.utils.constants

internal object NativeInjectionConstants
