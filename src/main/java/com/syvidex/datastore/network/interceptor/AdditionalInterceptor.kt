/*
 * A plain mutable list type for holding extra OkHttp interceptors.
 */
package com.syvidex.datastore.network.interceptor

import okhttp3.Interceptor

internal class AdditionalInterceptor : ArrayList<Interceptor>() {
}
