/*
 * Keeps twelve private string constants whose texts match the keys of the twelve PrefKey objects
 * one for one. Because they are private, they can be used only inside this file.
 */
@file:JvmName("PreferencesKeyKt")

package com.syvidex.shared.session.model

private const val PREF_KEY_ACCESS_TOKEN = "actoken"

private const val PREF_KEY_REFRESH_TOKEN = "rftoken"

private const val PREF_KEY_ACCESS_TOKEN_EXPIRED_AT = "acexpire"

private const val PREF_KEY_REFRESH_TOKEN_EXPIRED_AT = "rfexpire"

private const val PREF_KEY_LAST_UI_INTERACTION = "lastUIInteraction"

private const val PREF_KEY_IS_OPEN_APP_LOGGED = "IS_OPEN_APP_LOGGED"

private const val PREF_KEY_USER_ID = "USER_ID"

private const val PREF_KEY_FIREBASE_INSTALLATION_ID = "firebaseInstallationId"

/**
 * Named FIRST_OPEN_APP_USERS, but its text matches the key of PrefKeyOpenAppLoggedUsers.
 */
private const val PREF_KEY_FIRST_OPEN_APP_USERS = "FIRST_OPEN_LOG_USERS"

private const val PREF_KEY_PLAYER_ID = "playerId"

private const val PREF_KEY_IS_IDLE_TIMER_ACTIVE = "isIdleTimerActive"

private const val PREF_KEY_PREV_VERSION_CODE = "SP_PREV_VERSION_CODE"
