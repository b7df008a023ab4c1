/*
 * A Gson type token for List<TalsecState>, letting getLocal deserialize the generic list despite
 * type erasure.
 */
package com.syvidex.features.security.data.remote.config

import com.google.gson.reflect.TypeToken
import security.config.TalsecState

class TalsecStateListLocalTypeToken: TypeToken<List<TalsecState>>()
