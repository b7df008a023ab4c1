package com.syvidex.features.streak.module

import com.syvidex.features.streak.presentation.ShareStreakViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val streakModule = module {
    viewModelOf(::ShareStreakViewModel)
}
