package com.syvidex.features.security.data.remote.config

import reflect.TypeToken
import model.TalsecState

/**
 * Token used to deserialize the remote Talsec state list.
 */
class TalsecStateListTypeToken: TypeToken<List<TalsecState>>()
