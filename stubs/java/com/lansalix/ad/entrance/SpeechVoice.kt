// Stand-in for the voice-ad service's SDK entrance (an ad service: not rebuilt). It keeps what the
// project's adflow code and the app read from it and opens the voice-ad page. The service's requests
// are answered by the replacement backend (stubs/server/backend/VoiceApi).
package com.lansalix.ad.entrance

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lansalix.ad.bean.AgainReadConfigBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

object SpeechVoice {
    /** The ad being shown (the service's single-ad answer), set by the page. */
    @JvmStatic
    var mCurrentAdDetailBean: SingleAdDetailBean? = null

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    var oaid: String? = null
        private set

    /**
     * Called by the page when the user leaves it with no ad read, with the service's read-again
     * offer; the host hands it to the flow's read-again dialog.
     */
    @JvmStatic
    var onUnreadExit: ((Activity, AgainReadConfigBean) -> Unit)? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun refreshOaid(oaid: String?) {
        this.oaid = oaid
    }

    /** Opens the voice-ad page. */
    @JvmStatic
    fun start(context: Context) {
        val intent = Intent(context, SpeechVoiceActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
