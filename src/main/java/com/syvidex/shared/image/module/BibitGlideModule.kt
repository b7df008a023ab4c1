/*
 * Supplies image-loading setup through two overrides: b sets default request options with HIGH
 * priority on the builder. a builds a client from the okhttp3 builder, handing 5, 5,
 * TimeUnit.MINUTES to A_2 and applying two 15-second settings, then passes the client to
 * registry.l wrapped in C6.c_2.
 */
package com.syvidex.shared.image.module

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.bumptech.glide.i_2
import com.bumptech.glide.load.engine.y_2
import com.bumptech.glide.m_2
import com.bumptech.glide.request.g_2
import java.util.concurrent.TimeUnit
import okhttp3.A_2
import okhttp3.n0_2
import okhttp3.p0_2

class BibitGlideModule : Q6.a_2() {
    override fun b(context: Context, builder: i_2) {
        val requestOptions = g_2().s(Priority.HIGH).f().e(y_2.a).z()
        builder.m = f_2(builder, requestOptions)
    }

    override fun a(context: Context, glide: d_2, registry: m_2) {
        val builder = n0_2()
        builder.b = A_2(
            5,
            5,
            TimeUnit.MINUTES
        )
        builder.g(15, TimeUnit.SECONDS)
        builder.e(15, TimeUnit.SECONDS)
        val okHttpClient = p0_2(builder)
        registry.l(
            C6.c_2(okHttpClient)
        )
    }
}
