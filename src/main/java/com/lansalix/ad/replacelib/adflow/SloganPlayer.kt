/*
 * Wraps one lazily created MediaPlayer, shared through instance, for playing audio from URLs. Both
 * play methods skip blank URLs, create and wire up the player on first use, swap in the caller's
 * completion listener, reset, set the new source and prepare asynchronously. play starts playback
 * itself in onPrepared, while playWithPreparedListener passes the prepared callback to the caller.
 * Because the player is shared, each call replaces the earlier listeners and stops whatever was
 * playing, through reset.
 */
package com.lansalix.ad.replacelib.adflow

import android.media.MediaPlayer

class SloganPlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Created on the first play call and reused by all later calls.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Starts the shared player rather than mp. They are the same object, because this listener is
     * only registered on mediaPlayer.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        if (mediaPlayer != null) {
            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer!!.start()
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
    }

    /**
     * 播放地址
     */

    fun play(url: String, mOnCompletionListener: MediaPlayer.OnCompletionListener?) {
        if (url.isBlank()) {
            return
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnInfoListener(InfoListener)
            mediaPlayer?.setOnErrorListener(ErrorListener)
        }
        // Replaces the completion listener set at creation, so this class's onCompletion is
        // replaced by the caller's listener, which may be null.
        mediaPlayer?.setOnCompletionListener(mOnCompletionListener)
        mediaPlayer?.setOnPreparedListener(this)
        // reset is needed before setDataSource, since MediaPlayer accepts a new data source only
        // in the idle state.
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(url)
        mediaPlayer?.prepareAsync()
    }

    fun playWithPreparedListener(
        url: String,
        mOnCompletionListener: MediaPlayer.OnCompletionListener?,
        preparedListener: MediaPlayer.OnPreparedListener?
    ) {
        if (url.isBlank()) {
            return
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnCompletionListener(this)
        }
        mediaPlayer?.setOnCompletionListener(mOnCompletionListener)
        // If preparedListener is null, nothing starts playback after preparation.
        mediaPlayer?.setOnPreparedListener(preparedListener)
        mediaPlayer?.reset()
        mediaPlayer?.setDataSource(url)
        mediaPlayer?.prepareAsync()
    }

    companion object {

        val instance: SloganPlayer by lazy {
            SloganPlayer()
        }

    }

    /**
     * Logs the info codes to standard output and returns false, marking the event as not handled.
     */
    object InfoListener : MediaPlayer.OnInfoListener {
        override fun onInfo(mediaPlayer: MediaPlayer?, i: Int, i1: Int): Boolean {
            println("MediaPlayer OnInFo What: $i")
            println("MediaPlayer OnInFO Extra: $i1")
            return false
        }
    }

    /**
     * Returning false makes MediaPlayer call the completion listener after an error as well.
     */
    object ErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mediaPlayer: MediaPlayer?, i: Int, i1: Int): Boolean {
            println("MediaPlayer Error What: $i")
            println("MediaPlayer Error extra: $i1")
            return false
        }
    }

}
