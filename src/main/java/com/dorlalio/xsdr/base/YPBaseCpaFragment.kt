/*
 * Base for fragments that each own a view model, built from the subclass's first type argument and
 * scoped to the fragment, so it outlives a rebuilt view. Each new view re-registers the
 * loading-dialog observers, then runs initView and createObserver; the first resume after each new
 * view posts lazyLoadData.
 */
package com.dorlalio.xsdr.base

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * Base of the SDK's list pages: each page owns its VM (so tabs of one screen keep their own lists),
 * [initView] runs once the view exists, [lazyLoadData] once the page is first shown.
 */
abstract class YPBaseCpaFragment<VM : YPBaseVM, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    /**
     * Reset to true in onViewCreated, so a page whose view is rebuilt loads again on its next
     * resume.
     */
    private var isFirst = true
    private var mLoading: ProgressDialog? = null

    abstract fun layoutId(): Int
    open fun initView(savedInstanceState: Bundle?) {}
    open fun lazyLoadData() {}
    open fun createObserver() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        // Reads the direct superclass's type arguments, so the concrete page must extend this
        // class directly with concrete types.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this).get(vmClass)
        // Observed with the view's lifecycle, so a rebuilt view doesn't stack duplicate observers.
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner) {
            val dialog = mLoading ?: ProgressDialog(requireContext()).apply { setMessage("加载中...") }
            mLoading = dialog
            dialog.show()
        }
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) { mLoading?.dismiss() }
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            // Posting runs the load after onResume returns; isAdded skips it if the fragment was
            // removed in the meantime.
            Handler(Looper.getMainLooper()).post { if (isAdded) lazyLoadData() }
        }
    }

    override fun onDestroyView() {
        mLoading?.dismiss()
        super.onDestroyView()
    }
}
