package com.syvidex.features.cyritra.data.local.datasource

internal object DataConstant {
    const val DEFAULT_BUFFER_1024 = 1024
    const val DEFAULT_BUFFER_10 = 10
}
