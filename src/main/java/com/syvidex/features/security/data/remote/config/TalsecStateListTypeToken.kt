/*
 * A Gson type token for List<TalsecState>, used when fetchRemote parses the remote JSON list.
 */
package com.syvidex.features.security.data.remote.config

import com.google.gson.reflect.TypeToken
import security.config.TalsecState

class TalsecStateListTypeToken: TypeToken<List<TalsecState>>()
