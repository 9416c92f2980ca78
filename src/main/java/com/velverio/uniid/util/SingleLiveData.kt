/*
 * Wraps every observer so that a value passes only while the pending flag is set. setValue raises
 * the flag, and the first wrapped observer to run clears it, so a repeat delivery is dropped.
 */
package com.velverio.uniid.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set, or each call(), reaches the observer once, and
 * is not delivered again when an observer comes back.
 */
class SingleLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // compareAndSet succeeds once per value, so with several observers only the first one to
        // run receives it.
        super.observe(owner, Observer<T> { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun call() {
        // Goes through the setValue override, so observers receive a null value as the event.
        value = null
    }
}
