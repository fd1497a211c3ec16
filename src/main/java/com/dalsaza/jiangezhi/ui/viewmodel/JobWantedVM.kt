/*
 * An empty view model that adds nothing beyond BaseViewModel.
 */
package com.dalsaza.jiangezhi.ui.viewmodel

import android.app.Application

import com.elrelin.library.base.viewmodel.BaseViewModel

class JobWantedVM(application: Application) : BaseViewModel(application) {
}
