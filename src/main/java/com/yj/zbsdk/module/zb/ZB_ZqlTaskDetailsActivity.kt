/*
 * Task detail web page that extends WebViewActivity and exposes a script bridge named native to
 * the loaded page. Bridge calls arrive off the UI thread. Image work (loading through BitmapUtils,
 * saving to the gallery, decoding a QR code) runs on a new thread, and anything that touches the
 * UI, such as toasts or starting activities, is posted back with runOnUiThread. Decoded QR text
 * and URLs passed from script both end in ACTION_VIEW intents with the browsable category.
 */
package com.yj.zbsdk.module.zb

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.common.yj_zxing.decode.BitmapDecoder
import com.yj.zbsdk.core.utils.LogUtils
import com.yj.zbsdk.core.utils.ToastUtil
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.utils.AppOpenUtils
import com.yj.zbsdk.utils.BitmapUtils

/**
 * @desc:任务详情网页界面
 */
class ZB_ZqlTaskDetailsActivity : WebViewActivity() {

    companion object {
        /**
         * Starts this page with the given title and url stored as extras under the keys title and
         * url. Either value may be null.
         */
        fun to(context: Context, title: String?, url: String?) {
            val intent = Intent(context, ZB_ZqlTaskDetailsActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

    }

    override fun initData() {
        super.initData()
        // 网页通过 "native" 调用以下桥接方法
        mWebView.addJavascriptInterface(object {

            /**
             * 保存图片的桥接方法
             */
            @JavascriptInterface
            fun saveImg(url: String?) {
                // Bridge methods run on a WebView thread rather than the UI thread, so the load
                // and save happen on a new thread and only the toast goes back to the UI thread.
                Thread(Runnable {
                    LogUtils.e("saveImg--->", url + "<---")
                    val bitmap = BitmapUtils.getBitMap(url)

                    // The file name is the current time in milliseconds followed by wechatQRcode,
                    // for example 12345wechatQRcode. Repeated saves get distinct names unless two
                    // fall in the same millisecond.
                    BitmapUtils.saveGallery(bitmap, System.currentTimeMillis().toString() + "wechatQRcode")

                    runOnUiThread {
                        ToastUtil.showToast("图片已保存!")
                    }
                }).start()
            }

            /**
             * 扫描二维码的桥接方法
             */
            @JavascriptInterface
            fun readQrImg(url: String?) {
                LogUtils.e("----------url>", url);
                Thread(Runnable {
                    val key: String? = BitmapDecoder.syncDecodeQRCode(BitmapUtils.getBitMap(url))
                    runOnUiThread {
                        LogUtils.e("----------url>", key + "---------------");
                        // An empty or null decode result and a URI that no app can open both end
                        // in the same toast.
                        if (!TextUtils.isEmpty(key)) {
                            val uri = Uri.parse(key)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector leaves only the action, data and
                            // category to choose the target app.
                            intent.component = null
                            intent.selector = null
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                ToastUtil.showToast("请使用微信扫一扫功能！")
                            }
                        } else {
                            ToastUtil.showToast("请使用微信扫一扫功能！")
                        }
                    }
                }).start()
            }

            /**
             * 微信扫二维码桥接方法（扫图片和拍摄扫码）
             */
            @JavascriptInterface
            fun weChatScan(url: String?) {
                Thread(Runnable {
                    val bitmap = BitmapUtils.getBitMap(url)
                    //保存图片至本地相册
                    BitmapUtils.saveGallery(bitmap, System.currentTimeMillis().toString() + "wechatQRcode")
                    // The scanner is opened only after saveGallery has returned on this thread, so
                    // the image is saved first.
                    runOnUiThread {
                        AppOpenUtils.toWeChatScanDirect(this@ZB_ZqlTaskDetailsActivity)
                    }
                }).start()
            }

            /**
             * 结束当前activity
             */
            @JavascriptInterface
            fun exit() {
                finish()
            }

            @JavascriptInterface
            fun GotoWithOpenURL(url: String) {
                outH5(url)
            }


        }, "native")
        super.initData()
    }


    /**
     * 打开外部浏览器
     */
    fun outH5(url: String?) {
        // A null or empty url is ignored. Otherwise the intent has no explicit target, so the
        // system resolves it from the URI.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(url)
            intent.data = content_url
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null

            startActivity(intent)
        }
    }

}
