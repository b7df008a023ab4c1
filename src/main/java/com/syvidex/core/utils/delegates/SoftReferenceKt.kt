/*
 * Property delegate keeping its value behind a soft reference; once the collector reclaims it,
 * reads return null.
 */
package com.syvidex.core.utils.delegates

import kotlin.properties.ReadWriteProperty
import java.lang.ref.SoftReference
import kotlin.reflect.KProperty

fun <T> softReference(tIn: T? = null) = object : ReadWriteProperty<Any?, T?> {
    var t = SoftReference<T?>(tIn)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = t.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        t = SoftReference(value)
    }
}
