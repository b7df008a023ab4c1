/*
 * Lets a fragment property hold a value only while a view exists. The constructor adds a fragment
 * lifecycle observer. In onCreate it watches the view-owner LiveData and, for each non-null view
 * owner, adds an observer that nulls the field on destroy. Reads and writes use that one field, so
 * reads return null after view destruction until the next set.
 */
package com.syvidex.core.utils.delegates

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds a value that is cleared when the fragment's view lifecycle is destroyed
class AutoClearedValue<T>(
    val fragment: Fragment
) : ReadWriteProperty<Fragment, T?> {

    private var _value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The observation is tied to the fragment itself, so each recreated view owner
                // gets its own destroy observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.let {
                        it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                _value = null
                            }
                        })
                    }
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = _value

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        _value = value
    }
}
