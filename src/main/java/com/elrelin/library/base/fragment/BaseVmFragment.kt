/*
 * Mirrors the activity base for fragments. onCreateView inflates the layout, using data binding
 * when DB is a concrete binding class. onViewCreated then obtains the fragment-scoped ViewModel,
 * wires its loadingChange streams to a progress dialog, handleEvent and toasts, and calls
 * initView. lazyLoadData followed by createObserver runs once per instance: the first time
 * onViewCreated or onResume finds the lifecycle exactly in STARTED.
 */
package com.elrelin.library.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.hjq.toast.ToastUtils
import com.elrelin.library.R
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.getVmClazz
import com.elrelin.library.state.Message
import java.lang.reflect.ParameterizedType

/**
 * 描述	  ： BaseVmFragment基类
 *
 */
abstract class BaseVmFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
        protected set
    /**
     * Left unset when DB is ViewDataBinding itself; in that case only the plainly inflated view
     * exists.
     */
    protected lateinit var mBinding: DB

    private var dialog: MaterialDialog? = null

    /**
     * Cleared after the first lazy load and never reset, so a recreated view of the same instance
     * does not repeat lazyLoadData or createObserver.
     */
    private var isFirst = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same direct-superclass lookup as the activity: DB must be the second concrete type
        // argument or these casts throw.
        val type = javaClass.genericSuperclass as ParameterizedType
        val modelClass = type.actualTypeArguments[1] as Class<*>
        val root: View?
        if (ViewDataBinding::class.java != modelClass
            && ViewDataBinding::class.java.isAssignableFrom(modelClass)
        ) {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
            root = mBinding.root
        } else {
            root = inflater.inflate(layoutId(), container, false)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is created before onVisible and before the UI observers are registered,
        // since lazyLoadData, createObserver and the observers may all reach mViewModel.
        mViewModel = createViewModel()
        onVisible()
        lifecycle.addObserver(mViewModel)
        registerDefUIChange()
        initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    private fun onVisible() {
        // Proceeds only when the state is exactly STARTED and this is the first pass; any other
        // state, including RESUMED, returns early and leaves isFirst true.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !isFirst) {
            return
        }
        lazyLoadData()
        createObserver()
        isFirst = false
    }

    /**
     * 注册 UI 事件
     */
    private fun registerDefUIChange() {
        // Bound to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and registered again for each new view.
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner, Observer {
            showLoading()
        })
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner, Observer {
            dismissLoading()
        })
        mViewModel.loadingChange.msgEvent.observe(viewLifecycleOwner, Observer {
            handleEvent(it)
        })
        mViewModel.loadingChange.toastEvent.observe(viewLifecycleOwner, Observer {
            ToastUtils.show(it)
        })
    }

    /**
     * 显示加载进度
     */
    private fun showLoading() {
        if (dialog == null) {
            // When the fragment has no context the dialog stays null, show does nothing, and the
            // next call tries again; once built, this dialog cannot be cancelled by the user.
            dialog = context?.let {
                MaterialDialog(it)
                    .cancelable(false)
                    .cornerRadius(8f)
                    .customView(R.layout.custom_progress_dialog_view, noVerticalPadding = true)
                    .lifecycleOwner(this)
                    .maxWidth(R.dimen.dp_130)
            }
        }
        dialog?.show()
    }

    /**
     * 关闭加载进度
     */

    private fun dismissLoading() {
        // Dismisses only a dialog that exists and is showing, so a dismiss event with no open
        // dialog has no effect.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * 是否与其他 Fragment 共享 ViewModel
     */
    open fun isShareVM(): Boolean {
        return false
    }

    /**
     * 初始化ViewModel
     */
    private fun createViewModel(): VM = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    ).get(getVmClazz(this))

    /**
     * 初始化 View
     */
    open fun initView(savedInstanceState: Bundle?) {}
    /**
     * 创建LiveData观察者
     */
    open fun createObserver() {}

    /**
     * 懒加载,子类视需求选择实现
     */
    open fun lazyLoadData() {}

    abstract fun layoutId(): Int

    /**
     * 处理 ViewModel 发送的消息
     */
    open fun handleEvent(msg: Message) {

    }


}
