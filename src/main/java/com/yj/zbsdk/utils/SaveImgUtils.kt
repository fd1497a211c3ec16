/*
 * Shows a waiting dialog, loads the url's image on a background thread, saves it to the gallery
 * named with the current millis plus a fixed suffix, then dismisses on the UI thread; context must
 * be an Activity.
 */
package com.yj.zbsdk.utils

import android.app.Activity
import android.content.Context
import com.yj.zbsdk.core.dialog.WaitingDialog
import com.yj.zbsdk.core.utils.LogUtils

object SaveImgUtils {
    fun saveImg(context: Context, url: String?) {
        var waitingDialog = WaitingDialog(context).setMessage("保存中").showDialog()
        Thread(Runnable {
            LogUtils.e("saveImg--->", url + "<---")
            // 把网络图片转为 Bitmap 并保存到相册
            BitmapUtils.saveGallery(
                BitmapUtils.getBitMap(url),
                System.currentTimeMillis().toString() + "wechatQRcode"
            )
            (context as Activity).runOnUiThread { waitingDialog.dismiss() }

        }).start()
    }
}
