/*
 * Gives each app Fragment lazy handles to the two app-wide view models that
 * AppApplication.onCreate creates, so every page reads the same instances.
 */
package com.dalsaza.jiangezhi.app

import androidx.databinding.ViewDataBinding
import com.elrelin.library.base.fragment.BaseVmFragment
import com.elrelin.library.base.viewmodel.BaseViewModel

/**
 * The app's Fragment base, with the app-wide view models.
 */
abstract class AppFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM, DB>() {

    val eventViewModel: EventViewModel by lazy { AppApplication.eventViewModelInstance }

    val appViewModel: AppViewModel by lazy { AppApplication.appViewModelInstance }
}
