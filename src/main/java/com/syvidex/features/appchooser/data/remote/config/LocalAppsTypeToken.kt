/*
 * Gson type token for List<ExternalApp>, used to read the stored copy.
 */
package com.syvidex.features.appchooser.data.remote.config

import com.syvidex.features.appchooser.model.ExternalApp
import com.google.gson.reflect.TypeToken

class LocalAppsTypeToken : TypeToken<List<ExternalApp>>()
