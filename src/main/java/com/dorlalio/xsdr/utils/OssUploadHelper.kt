package com.dorlalio.xsdr.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider

/**
 * The OSS client for image uploads. Endpoint and keys are settings (system properties): with
 * "jgz.backend" set, uploads go to <jgz.backend>oss (path-style, bucket in the path); otherwise to
 * "yp.oss.endpoint". Keys: "yp.oss.key" / "yp.oss.secret".
 */
object OssUploadHelper {
    private val backend get() = System.getProperty("jgz.backend")

    /** Where an uploaded object of the bucket "xsjob" is read back. */
    val publicUrl: String
        get() = backend?.let { it + "oss/xsjob/" } ?: "https://upload-bucket.example/"

    fun getClient(context: Context): OSS {
        val endpoint = backend?.let { it + "oss" } ?: System.getProperty("yp.oss.endpoint", "")
        val conf = ClientConfiguration()
        conf.isPathStyleAccessEnable = true
        conf.isCustomPathPrefixEnable = true
        val credentials = OSSPlainTextAKSKCredentialProvider(
            System.getProperty("yp.oss.key", ""), System.getProperty("yp.oss.secret", "")
        )
        return OSSClient(context.applicationContext, endpoint, credentials, conf)
    }
}
