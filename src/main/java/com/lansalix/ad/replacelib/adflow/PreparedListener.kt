/*
 * Starts MediaPlayer playback of a URL once asynchronous preparation finishes. playUrl registers
 * this object as the prepared callback, resets the player, sets the source and prepares it
 * asynchronously. onPrepared then starts the player unless it is already playing.
 */
package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer

class PreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        if (mp != null) {
            if (!mp.isPlaying) {
                mp.start()
            }
        }
    }

    companion object {
        @Volatile
        var instance: PreparedListener? = null
    }

    /**
     * 播放地址
     */

    fun playUrl(player: MediaPlayer?, url: String, mOnCompletionListener: MediaPlayer.OnCompletionListener?) {
        if (url.isBlank()) {
            return
        }
        player?.setOnPreparedListener(this)
        player?.setOnCompletionListener(mOnCompletionListener)
        player?.reset()
        player?.setDataSource(url)
        player?.prepareAsync()
    }


}
