/*
 * Builds the shared startup for activities that pair a layout with a ViewModel. onCreate sets the
 * content view, using data binding when DB is a concrete binding class, then obtains the ViewModel
 * and hands control to the subclass through initView, createObserver and initData, in that order.
 * The ViewModel's loadingChange streams drive one reused progress dialog, message handling and
 * toasts. The activity is added to RxActivityTool on create and removed on destroy. Tapping the
 * content root and calling finish both hide the soft keyboard.
 */
package com.elrelin.library.base.activity

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.elrelin.library.R
import com.elrelin.library.base.viewmodel.BaseViewModel
import com.elrelin.library.ext.getVmClazz
import com.elrelin.library.ext.showToast
import com.elrelin.library.state.Message
import com.elrelin.library.util.KeyboardAction
import com.tamsiree.rxkit.RxActivityTool
import java.lang.reflect.ParameterizedType

/**
 * 描述　: Activity 基类
 */
abstract class BaseVmActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity(),
    KeyboardAction {

    /**
     * Set only when DB is a strict ViewDataBinding subclass; when DB is ViewDataBinding itself it
     * stays unset, and reading it throws.
     */
    lateinit var mBinding: DB
    lateinit var mViewModel: VM
    private var dialog: MaterialDialog? = null
    lateinit var mContext: Context

    /**
     * The order matters: the ViewModel must exist before its loading events are observed, and
     * initView runs before createObserver and initData so that views are ready for the data they
     * receive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //创建ViewDataBinding
        createViewDataBinding()
        //使用RxActivityTool管理Activity
        RxActivityTool.addActivity(this)
        mContext = this
        //创建viewModel
        mViewModel = createViewModel()
        //绑定生命周期
        lifecycle.addObserver(mViewModel)
        mViewModel.mActivity = this
        //注册UI事件
        registorDefUIChange()
        //初始化View
        initView(savedInstanceState)
        //创建LiveData观察者
        createObserver()
        //请求数据
        initData()
    }

    protected open fun initLayout() {
        // A layout id of 0 or below skips the tap-to-hide-keyboard listener.
        if (0 < layoutId()) {
            initSoftKeyboard()
        }
    }

    private fun showLoading() {
        // The dialog is built once and reused for every later show; unlike the fragment's dialog,
        // the user can cancel this one.
        if (dialog == null) {
            dialog = MaterialDialog(this@BaseVmActivity)
                .cancelable(true)
                .cornerRadius(8f)
                .customView(R.layout.custom_progress_dialog_view, noVerticalPadding = true)
                .lifecycleOwner(this)
                .maxWidth(R.dimen.dp_130)
        }
        dialog?.show()
    }

    private fun dismissLoading() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }


    /**
     * 初始化 viewDataBinding
     */
    private fun createViewDataBinding() {
        // Reads the second type argument (DB) from the direct superclass, so the subclass must
        // extend BaseVmActivity directly with concrete types or these casts throw.
        val type = javaClass.genericSuperclass as ParameterizedType
        val modelClass = type.actualTypeArguments[1] as Class<*>
        // True only for a strict subclass such as a generated binding; DB = ViewDataBinding falls
        // through to plain setContentView.
        if (ViewDataBinding::class.java != modelClass
            && ViewDataBinding::class.java.isAssignableFrom(modelClass)
        ) {
            mBinding = DataBindingUtil.setContentView(this, layoutId())
            mBinding.lifecycleOwner = this
            initLayout()
        } else {
            setContentView(layoutId())
            initLayout()
        }
    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化ViewModel
     */
    private fun createViewModel(): VM {
        // The provider is scoped to this activity, so the instance of the class from
        // getVmClazz(this) is kept across configuration changes.
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(getVmClazz(this))
    }

    /**
     * 注册 UI 事件
     */
    private fun registorDefUIChange() {
        // These observers are bound to the activity's lifecycle, and each event maps to one UI
        // action.
        mViewModel.loadingChange.showDialog.observe(this as LifecycleOwner, Observer {
            showLoading()
        })
        mViewModel.loadingChange.dismissDialog.observe(this as LifecycleOwner, Observer {
            dismissLoading()
        })
        mViewModel.loadingChange.msgEvent.observe(this as LifecycleOwner, Observer {
            handleEvent(it)
        })
        mViewModel.loadingChange.toastEvent.observe(this as LifecycleOwner, Observer {
            showToast(it)
        })
    }

    protected abstract fun createObserver()

    /**
     * 处理 ViewModel 发送的消息
     */
    open fun handleEvent(msg: Message) {

    }

    protected abstract fun initData()

    abstract fun layoutId(): Int

    override fun finish() {
        super.finish()
        // Runs after super.finish and passes whichever view currently holds focus, which may be
        // null.
        hideKeyboard(currentFocus)
    }

    override fun onDestroy() {
        RxActivityTool.removeActivity(this)
        super.onDestroy()
    }

    /**
     * 获取 ContentView
     */
    open fun getContentView(): ViewGroup? {
        return findViewById(android.R.id.content)
    }

    /**
     * 设置软键盘
     */
    protected open fun initSoftKeyboard() {
        //点击空白位置 隐藏软键盘
        getContentView()?.setOnClickListener {
            // 当点击了外部的时候收起键盘
            hideKeyboard(currentFocus)
        }
    }
}
