package com.syvidex.shared

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import org.koin.core.context.GlobalContext

fun preferences(): Deferred<SharedPreferences> = GlobalContext.get().get()
