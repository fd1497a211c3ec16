/*
 * On confirm, shows a toast and stops if the market URL is null or empty; otherwise downloads it
 * and installs the file at path.
 */
package com.dorlalio.xsdr.ui.vm

import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tamsiree.rxkit.RxAppTool
import com.dorlalio.xsdr.kt.showToast

class StartAsoConfirmListener(private val vm: YPCpaVM) : OnConfirmListener {
    override fun onConfirm() {
        if (vm.cpaLv.value?.marketpkgurl.isNullOrEmpty()) {
            showToast("市场地址异常，请联系客服！")
            return
        }
        vm.downloadMarket(vm.cpaLv.value?.marketpkgurl ?: "") {
                path, length ->
            RxAppTool.installApp(vm.mActivity, path)
        }
    }
}
