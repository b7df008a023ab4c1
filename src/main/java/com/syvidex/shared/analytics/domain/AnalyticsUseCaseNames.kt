package com.syvidex.shared.analytics.domain

/** The names the web container uses for the analytics use cases (the bridge groups and the web client take these types). */
typealias CleverTapUseCase = CleverTapAnalyticsUseCase
typealias WebAnalyticsUseCase = FirebaseAnalyticsUseCase
