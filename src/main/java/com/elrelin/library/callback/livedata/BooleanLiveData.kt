package com.elrelin.library.callback.livedata

import androidx.lifecycle.MutableLiveData

/** LiveData whose value reads false while unset. */
class BooleanLiveData : MutableLiveData<Boolean>() {
    override fun getValue(): Boolean = super.getValue() ?: false
}
