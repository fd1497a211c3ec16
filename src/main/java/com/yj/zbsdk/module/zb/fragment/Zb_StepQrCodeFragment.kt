/*
 * Shows a QR-code image fetched from the online image base URL plus the path passed in as the
 * argument, and offers three actions: decode it and open its content, save it to the gallery, or
 * save it and then launch another app. Every action first checks the shared
 * `ZB_TaskStepAdapter.APPLY_TASK_STATUS`, and when it is "5" the action only shows a toast. Each
 * action fetches the bitmap on a new background thread while a `WaitingDialog` is visible, then
 * uses `activity?.runOnUiThread` to dismiss the dialog. The fragment must be built through
 * `newInstance`, because `url` reads its argument with `arguments!!`.
 */
package com.yj.zbsdk.module.zb.fragment

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.common.yj_zxing.decode.BitmapDecoder
import com.google.zxing.client.result.ResultParser
import com.yj.zbsdk.R
import com.yj.zbsdk.UrlsManager
import com.yj.zbsdk.adapter.ZB_TaskStepAdapter
import com.yj.zbsdk.core.base.BaseFragment
import com.yj.zbsdk.core.dialog.WaitingDialog
import com.yj.zbsdk.core.imageloader.core.ImageLoader
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.utils.BitmapUtils
import kotlinx.android.synthetic.main.zb_fragment_step_qrcode.*

private const val ARG_PARAM1 = "param1"

/**
 * 二维码
 */
class Zb_StepQrCodeFragment : BaseFragment() {

    /**
     * Evaluated on first access, which happens in `initData` for image loading; later clicks reuse
     * the same string.
     */
    val url: String by lazy { UrlsManager.getOnlineImgBaseUrl() + arguments!!.getString(ARG_PARAM1) }


    override fun onBindLayout(): Int = R.layout.zb_fragment_step_qrcode

    override fun initData() {
        // The hint is visible only while the status is "5", the same value that blocks the three
        // buttons.
        item_tv_hint.visibility = if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") View.VISIBLE else View.GONE
        // 加载图片
        ImageLoader.getInstance().displayImage(url, item_img_qrcode)
    }

    override fun initListener() {

        btn_recognition.setOnClickListener {
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
                return@setOnClickListener
            }
            val dialog = WaitingDialog(context)
                    .setMessage("识别中")
                    .let {
                        it.show()
                        it
                    }
            Thread(Runnable {
                val globalBitmap = BitmapUtils.getbitmap(url)
                val yjZxing = BitmapDecoder(activity)
                // A null result is how a failed decode reaches the UI thread, which handles it as
                // "not recognised".
                val result = yjZxing.getRawResult(globalBitmap)
                activity?.runOnUiThread {
                    if (result == null) {
                        ToastUtil.showToast("未识别！")
                    } else {
                        // `ResultParser` turns the raw ZXing result into a typed parsed result,
                        // and its text is treated as a URI. If no installed activity handles that
                        // URI, the decoded text is shown as a toast instead.
                        val code = ResultParser.parseResult(result).toString()
                        val u = Uri.parse(code)
                        val it = Intent(Intent.ACTION_VIEW, u)
                        try {
                            startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            ToastUtil.showToast(code)
                        }
                    }
                    // Runs after either branch, so the dialog closes whether or not decoding
                    // succeeded.
                    dialog.dismiss()
                }
            }).start()
        }
        btnWeScan.setOnClickListener {
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
                return@setOnClickListener
            }
            // 保存图片到相册
            saveImgToWechat(url)
        }
        // 保存二维码
        btnSaveQr.setOnClickListener {
            if (ZB_TaskStepAdapter.APPLY_TASK_STATUS == "5") {
                ToastUtil.showToast("请先报名！")
                return@setOnClickListener
            }
            // 保存图片到相册
            saveImg(url)
        }
    }

    fun saveImg(imgUrl: String) {
        val dialog = WaitingDialog(context)
                .setMessage("识别中")
                .showDialog()
        Thread(Runnable {
            LogUtils.e("saveImg--->", "$imgUrl<---")
            // The file name is the current time in milliseconds followed by a fixed suffix, so
            // repeated saves get distinct names.
            BitmapUtils.saveGallery(BitmapUtils.getBitMap(imgUrl), "${System.currentTimeMillis()}wechatQRcode")
            activity?.runOnUiThread {
                dialog.dismiss()
            }
        }).start()
    }

    fun saveImgToWechat(imgUrl: String) {
        val dialog = WaitingDialog(context)
                .setMessage("识别中")
                .showDialog()
        Thread(Runnable {
            LogUtils.e("saveImg--->", "$imgUrl<---")
            // Performs the same save as `saveImg`; only the follow-up on the UI thread differs.
            BitmapUtils.saveGallery(BitmapUtils.getBitMap(imgUrl), "${System.currentTimeMillis()}wechatQRcode")
            activity?.runOnUiThread {
                dialog.dismiss()
                // Called after the save has finished on the background thread, so the image is
                // already in the gallery when the other app opens.
                toWechat()
            }
        }).start()
    }

    fun toWechat() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            // Targets the launcher activity of the `com.tencent.mm` package explicitly. If that
            // package is absent, `startActivity` throws and the catch shows a toast.
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // `FLAG_ACTIVITY_NEW_TASK` starts the target in its own task rather than on this
            // fragment's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }

    override fun isLazyLoad(): Boolean = true

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment Zb_StepQrCodeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
                Zb_StepQrCodeFragment().apply {
                    // `url` later reads the path stored here under `ARG_PARAM1`.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }
    }
}
