/*
 * Declares an empty singleton object that has no members.
 */
package com.syvidex.shared.sharesocialmedia.utils.constants

object ShareConstant
