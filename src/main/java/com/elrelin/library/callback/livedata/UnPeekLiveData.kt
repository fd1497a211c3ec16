/*
 * LiveData that delivers to each observer only the values set after it registered. Every setValue
 * raises a version counter, and each observer is wrapped with the version seen at registration,
 * dropping calls until the counter passes it.
 */
package com.elrelin.library.callback.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One-shot LiveData: an observer gets only the values set after it registered, never the one
 * held at that time.
 */
open class UnPeekLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else {
            // Covers a caller passing a wrapper itself; its map entry is dropped too.
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        // For example, registering at version 3 skips the held value; the next setValue makes the
        // version 4, which is greater than 3, so that value is delivered.
        val start = version
        return wrappers.getOrPut(observer) { Observer { if (version > start) observer.onChanged(it) } }
    }
}
