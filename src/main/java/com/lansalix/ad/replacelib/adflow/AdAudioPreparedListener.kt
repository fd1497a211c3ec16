package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer
import com.lansalix.ad.bean.response.HelpReadBean

/**
 * Starts a prepared slogan and counts it, so AdAudioCompletionListener stops repeating it after
 * sloganPlayNum plays.
 */
internal class AdAudioPreparedListener(private val helpRead: HelpReadBean, private val sequence: SloganSequence) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        sequence.step++
        if (mp != null && !mp.isPlaying) {
            mp.start()
        }
    }
}
