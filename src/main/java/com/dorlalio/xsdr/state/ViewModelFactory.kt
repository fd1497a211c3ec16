/*
 * Creates view models by reflection, so every requested class needs a public no-argument
 * constructor.
 */
package com.dorlalio.xsdr.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
