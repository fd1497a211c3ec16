// Voice-ad service stand-in: the entry of the voice-ad SDK, which is not rebuilt here.
package com.lansalix.ad.entrance

object SpeechVoice {
    private var oaid: String? = null

    /** Keeps the device's OAID for the ad requests. */
    @JvmStatic
    fun refreshOaid(oaid: String?) {
        this.oaid = oaid
    }
}
