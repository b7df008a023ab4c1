package com.syvidex.features.security.data.remote.config

import reflect.TypeToken
import model.TalsecState

/**
 * A separate token for the locally stored Talsec state list.
 */
class TalsecStateListLocalTypeToken: TypeToken<List<TalsecState>>()
