/*
 * Uploads images to bucket "xsjob" under keys of the form
 * uploads/uploadimage/<yyyy-MM-dd>/<millis>…. It reports OssUploadHelper.publicUrl plus the key on
 * success and an empty string on failure. uploadImg blocks and returns that string. Both
 * asyUploadImg overloads return at once and later deliver it to mBack on the Activity's UI thread.
 * All three get their client from OssUploadHelper.getClient.
 */
package com.dorlalio.xsdr.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.tamsiree.rxkit.RxTimeTool
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Locale

object OssUploadUtils {
    fun uploadImg(context: Context, string: String): String {
        // Stays empty unless the upload ends with HTTP 200, so callers test for an empty string.
        var img = ""
        try {
            val file = File(string)
            // For example, file /sdcard/a.jpg at millis 1700000000000 gives
            // uploads/uploadimage/<day>/1700000000000a.jpg, since the name is appended with no
            // separator.
            img = "uploads/uploadimage/" + RxTimeTool.getCurTimeString(
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
            ) + "/" + System.currentTimeMillis() + file.name
            // 构造上传请求。
            val put = PutObjectRequest("xsjob", img, string)
            val metadata = ObjectMetadata()
            metadata.setContentType("image/jpg")
            metadata.setHeader("Pragma", "no-cache")
            put.setMetadata(metadata)

            // 同步上传
            val oss = OssUploadHelper.getClient(context)
            // Blocks the calling thread until the upload finishes; client or service errors thrown
            // here land in the catch.
            val re = oss.putObject(put)
            // A null result, or any status other than 200, counts as failure.
            if (re != null && re.statusCode == HttpURLConnection.HTTP_OK) {
                img = OssUploadHelper.publicUrl + img
            } else {
                img = ""
            }
        } catch (e: Exception) {
            // Any exception is swallowed and reported as the empty string.
            img = ""
        }
        return img
    }


    /**
     * Uses the same key scheme as uploadImg, but the outcome reaches mBack only after the SDK
     * finishes.
     */
    fun asyUploadImg(mContext: Activity, string: String, mBack: (String) -> Unit) {
        val file = File(string)
        // The key is fixed before the upload starts, so onSuccess can build the URL without
        // reading the result.
        val img = "uploads/uploadimage/" +
                RxTimeTool.getCurTimeString(
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    )
                ) +
                "/" +
                System.currentTimeMillis()+
                file.name
        // 构造上传请求。
        val metadata = ObjectMetadata()
        metadata.setContentType("image/jpg")
        metadata.setHeader("Pragma", "no-cache")
        val put = PutObjectRequest("xsjob", img, string, metadata)
        //异步上传
        val oss = OssUploadHelper.getClient(mContext)
        oss.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // Posting makes mBack run on the UI thread, whichever thread the SDK calls
                    // back from.
                    mContext.runOnUiThread {
                        mBack(
                            OssUploadHelper.publicUrl + img
                        )
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Client and service failures both become an empty string, and the exceptions
                    // are not passed on.
                    mContext.runOnUiThread { mBack("") }
                }
            })

    }

    /**
     * Encodes the bitmap to PNG bytes in memory and uploads those bytes, so no file is needed.
     */
    fun asyUploadImg(mContext: Activity, bitmap: Bitmap, mBack: (String) -> Unit) {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(
            Bitmap.CompressFormat.PNG,
            100, baos
        )
        val bfile = baos.toByteArray()

        // The key holds only the millisecond stamp and .png, for example
        // uploads/uploadimage/<day>/1700000000000.png.
        val img = "uploads/uploadimage/" +
                RxTimeTool.getCurTimeString(
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    )
                ) +
                "/" +
                System.currentTimeMillis()  +
                ".png"

        // 构造上传请求。
        val metadata = ObjectMetadata()
        metadata.setContentType("image/png")
        metadata.setHeader("Pragma", "no-cache")
        val put = PutObjectRequest("xsjob", img, bfile, metadata)

        //异步上传
        val oss = OssUploadHelper.getClient(mContext)
        oss.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult?> {
                // The result is ignored; a successful callback alone yields the URL built from the
                // precomputed key.
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    mContext.runOnUiThread {
                        mBack(
                            OssUploadHelper.publicUrl + img
                        )
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Any failure reaches mBack as an empty string on the UI thread.
                    mContext.runOnUiThread { mBack("") }
                }
            })

    }
}
