package com.elrelin.library.callback.livedata

/**
 * [UnPeekLiveData] that takes no null value.
 */
class UnPeekNotNullLiveData<T> : UnPeekLiveData<T>() {
    override fun setValue(value: T?) {
        if (value != null) super.setValue(value)
    }
}
