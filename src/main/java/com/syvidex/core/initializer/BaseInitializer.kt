package com.syvidex.core.initializer

import androidx.startup.Initializer

/** The initializers' common type, as their dependency lists name it. */
typealias BaseInitializer<T> = Initializer<T>
