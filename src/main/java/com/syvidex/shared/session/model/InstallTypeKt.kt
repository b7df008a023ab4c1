/*
 * Holds the two string values that InstallType allows, exposed to Java callers as InstallTypeKt.
 */
@file:JvmName("InstallTypeKt")

package com.syvidex.shared.session.model

internal const val FRESH_INSTALL = "INSTALL"
internal const val FRESH_UPDATE = "UPDATE"
