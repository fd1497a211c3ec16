/*
 * Keeps two app settings in SPUtils storage; each getter reads the stored value on every access,
 * so the backing field only mirrors the last value set.
 */
package com.yj.zbsdk.core.manager

import com.yj.zbsdk.core.utils.sp.SPUtils

object AppInfoManager {
    var isAsoSubmitHint: Boolean = false
        get() = SPUtils.getInstance().get("key_aso_submit_hint", false) as Boolean
        set(value) {
            SPUtils.getInstance().put("key_aso_submit_hint", value)
            field = value
        }

    var userID: String = ""
        get() = SPUtils.getInstance().get("key_user_id", "") as String
        set(value) {
            SPUtils.getInstance().put("key_user_id", value)
            field = value
        }
}
