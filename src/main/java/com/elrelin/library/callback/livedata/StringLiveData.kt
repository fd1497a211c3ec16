package com.elrelin.library.callback.livedata

import androidx.lifecycle.MutableLiveData

/** LiveData whose value reads "" while unset. */
class StringLiveData : MutableLiveData<String>() {
    override fun getValue(): String = super.getValue() ?: ""
}
