package com.dorlalio.xsdr.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dorlalio.xsdr.DataBinderMapperImpl
import com.dorlalio.xsdr.state.MsgEntity
import java.lang.reflect.ParameterizedType

/**
 * Base of the SDK's screens: builds the VM named by the first type argument, sets the layout (and its
 * binding when the layout is a binding layout), shows a loading dialog while the VM asks for one and
 * hands the VM's messages to [handleEvent].
 */
abstract class YPBaseCpaActivity<VM : YPBaseVM, DB : ViewDataBinding> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mBinding: DB
    lateinit var mContext: Context
    private var mLoading: ProgressDialog? = null

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    open fun createObserver() {}
    open fun handleEvent(msg: MsgEntity) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        val root = layoutInflater.inflate(layoutId(), null)
        setContentView(root)
        (DataBinderMapperImpl().getDataBinder(null, root, layoutId()) as DB?)?.let {
            mBinding = it
            it.lifecycleOwner = this
        }
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this).get(vmClass)
        mViewModel.loadingChange.showDialog.observe(this) { showLoading() }
        mViewModel.loadingChange.dismissDialog.observe(this) { mLoading?.dismiss() }
        mViewModel.loadingChange.msgEvent.observe(this) { handleEvent(it) }
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun showLoading() {
        if (isFinishing) return
        val dialog = mLoading ?: ProgressDialog(this).apply { setMessage("加载中...") }
        mLoading = dialog
        dialog.show()
    }

    override fun onDestroy() {
        mLoading?.dismiss()
        super.onDestroy()
    }
}
