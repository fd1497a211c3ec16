/*
 * Chooses what plays after each slogan clip ends: the slogan again while the controller's step has
 * not passed the configured play count, then the ad's advertise audio if it has one, else the end
 * audio.
 */
package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer
import android.text.TextUtils
import com.lansalix.ad.bean.response.HelpReadBean
import com.lansalix.ad.bean.response.SingleAdDetailBean

internal class AdAudioCompletionListener(private val helpRead: HelpReadBean, private val controller: SloganSequence) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // With sloganPlayNum 2, steps 1 and 2 replay the slogan and step 3 moves on.
        if (controller.step <= helpRead.sloganPlayNum) {
            SloganSequence.playSloganAudio(controller)
        } else {
            val audio = (controller.adDetail?.data as SingleAdDetailBean?)?.helpRead?.advertiseAudio
            if (TextUtils.isEmpty(audio)) {
                controller.playEndAudio()
            } else {
                SloganPlayer.instance.play(audio!!, AdAudioCallback(controller))
            }
        }
    }
}
