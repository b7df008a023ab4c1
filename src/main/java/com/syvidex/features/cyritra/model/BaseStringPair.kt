package com.syvidex.features.cyritra.model

/**
 * A cacheable file kind: its extension ([primary]) and MIME type ([secondary]).
 */
abstract class BaseStringPair(val primary: String, val secondary: String?) : ModelUtils()
