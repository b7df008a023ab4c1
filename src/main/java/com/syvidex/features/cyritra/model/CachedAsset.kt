package com.syvidex.features.cyritra.model

import java.io.InputStream

/**
 * A web view asset served from the local cache, with its MIME type.
 */
class CachedAsset(val mimeType: String, val inputStream: InputStream)
