package com.elrelin.library.callback.livedata

import androidx.lifecycle.MutableLiveData

/** LiveData whose value reads 0 while unset. */
class IntLiveData : MutableLiveData<Int>() {
    override fun getValue(): Int = super.getValue() ?: 0
}
