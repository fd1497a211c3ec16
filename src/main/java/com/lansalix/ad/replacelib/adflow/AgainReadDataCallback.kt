/*
 * Takes the reply to the read-again request: a reply that is a single-ad detail dismisses the
 * dialog, finishes every unfinished activity in the stack and starts the voice activity with it.
 */
package com.lansalix.ad.replacelib.adflow

import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.ui.activity.SpeechVoiceActivity

internal class AgainReadDataCallback(private val dialog: AgainReadDialog) : DataCallback {
    override fun getDataSuccess(data: Any?) {
        (data as? SingleAdDetailBean)?.apply {
            dialog.dismiss()
            ActivityStack.activities.forEach {
                if (it?.isFinishing == false) {
                    it.finish()
                }
            }
            SpeechVoiceActivity.start(dialog.context, this, 3)
        }
    }

    override fun getDataFail(message: String?, code: Int) {

    }
}
