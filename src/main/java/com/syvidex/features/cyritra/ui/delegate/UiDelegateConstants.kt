/*
 * Declares an object with no members, so it holds no values.
 */
package com.syvidex.features.cyritra.ui.delegate

object UiDelegateConstants {
}
