/*
 * Drives the audio for one ad's slogan. playSloganAudio plays the helpRead slogan audio through
 * the shared SloganPlayer, using listener classes that receive this sequence. playEndAudio plays
 * the optional end audio before reporting the ad as loaded.
 */
package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer
import android.text.TextUtils
import com.lansalix.ad.bean.response.SingleAdDetailBean

class SloganSequence {
    var step: Int = 1

    var adDetail: SingleAdDetailBean? = null

    var listener: SingleAdListener? = null

    companion object {
        fun playSloganAudio(sequence: SloganSequence) {
            // The listener is told of completion before the slogan audio starts. Nothing plays if
            // adDetail, its data or helpRead is null.
            sequence.listener?.onComplete()
            val adDetailBean = sequence.adDetail
            if (adDetailBean != null) {
                val data = adDetailBean.data as SingleAdDetailBean?
                if (data != null) {
                    val helpRead = data.helpRead ?: return
                    SloganPlayer.instance.playWithPreparedListener(
                        helpRead.sloganAudio,
                        AdAudioCompletionListener(helpRead, sequence),
                        AdAudioPreparedListener(helpRead, sequence)
                    )
                }
            }
        }

    }

    fun playEndAudio() {
        listener?.onSkip()
        // A missing detail, data, helpRead or endAudio falls back to an empty string, which takes
        // the else branch and calls onAdLoaded at once.
        val endAudio = (adDetail?.data as SingleAdDetailBean?)?.helpRead?.endAudio ?: ""
        if (!TextUtils.isEmpty(endAudio)) {
            SloganPlayer.instance.play(endAudio, object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer?) {
                    // adDetail is read again when playback completes, so if it was set to null in
                    // the meantime, onAdLoaded is not called.
                    if (adDetail != null) {
                        listener?.onAdLoaded(adDetail!!)
                    }
                }
            }
            )

        } else {
            if (adDetail != null) {
                listener?.onAdLoaded(adDetail!!)
            }
        }
    }

}
