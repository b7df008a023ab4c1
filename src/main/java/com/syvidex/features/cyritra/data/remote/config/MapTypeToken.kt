/*
 * Gives Gson the erased generic type Map<String, String> for deserializing.
 */
package com.syvidex.features.cyritra.data.remote.config

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String>>()
