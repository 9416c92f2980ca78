/*
 * A delegated fragment property whose value is wiped when the fragment's view is destroyed.
 * Reading it in between throws instead of returning stale views. On the fragment's ON_CREATE it
 * starts watching viewLifecycleOwnerLiveData. Each new view lifecycle then gets an observer that
 * clears the value on ON_DESTROY, so a fragment that rebuilds its view after the back stack is
 * covered each time.
 */
package com.velverio.uniid.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that is dropped when the fragment's view is destroyed, so a binding does
 * not outlive its views.
 */
class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        // viewLifecycleOwnerLiveData is observed only from ON_CREATE, which runs once for each
        // fragment instance.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // owner is null while no view exists, and then nothing is registered.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                    owner?.lifecycle?.addObserver(LifecycleEventObserver { _, viewEvent ->
                        if (viewEvent == Lifecycle.Event.ON_DESTROY) value = null
                    })
                }
            }
        })
    }

    /**
     * Throws both before the first set and after the view is destroyed.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read outside the view's lifetime")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/**
 * Used as a delegate, for example var binding by autoCleared<SomeBinding>().
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
