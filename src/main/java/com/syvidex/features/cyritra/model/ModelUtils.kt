package com.syvidex.features.cyritra.model

/**
 * A kind of web view file (or a bottom-sheet cause): [BaseStringPair] for the cacheable ones,
 * the file objects without an extension otherwise.
 */
abstract class ModelUtils
