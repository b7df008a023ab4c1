package com.syvidex.features.appchooser.data.remote.config

import model.ExternalApp
import typeref.TypeReference

/**
 * Type token so Gson can deserialize the generic List<ExternalApp> from Remote Config JSON.
 */
class RemoteAppsTypeToken : TypeReference<List<ExternalApp>>()
