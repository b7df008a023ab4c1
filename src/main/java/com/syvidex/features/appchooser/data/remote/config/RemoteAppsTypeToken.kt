/*
 * Gson type token for List<ExternalApp>, used to parse the Remote Config string.
 */
package com.syvidex.features.appchooser.data.remote.config

import com.syvidex.features.appchooser.model.ExternalApp
import com.google.gson.reflect.TypeToken

class RemoteAppsTypeToken : TypeToken<List<ExternalApp>>()
