package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer

/**
 * After the advertise audio, the sequence ends with the end audio.
 */
internal class AdAudioCallback(private val controller: SloganSequence) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        controller.playEndAudio()
    }
}
