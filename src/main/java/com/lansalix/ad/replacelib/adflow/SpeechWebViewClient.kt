/*
 * Drives the web activity's WebView. Page start and finish show and hide the loading overlay.
 * Network links reload inside the WebView. Any other scheme is handed to the system as an
 * ACTION_VIEW intent.
 */
package com.lansalix.ad.replacelib.adflow

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.lansalix.ad.R
import com.lansalix.ad.ui.activity.SpeechWebActivity

internal class SpeechWebViewClient(private val activity: SpeechWebActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The isFinishing check avoids touching the overlay once the activity is closing.
        if (!activity.isFinishing) {
            activity.findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (!activity.isFinishing) {
            activity.findViewById<RelativeLayout>(R.id.loading).visibility = View.VISIBLE
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // cancel() refuses the page whose certificate check failed, so it does not load.
        handler?.cancel()
        view?.settings?.javaScriptEnabled = true
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (URLUtil.isNetworkUrl(url)) {
            val map = HashMap<String, String>()
            // http and https links reload in this same WebView, with an empty extra-header map.
            view?.loadUrl(url, map)
        } else {
            try {
                // Other schemes, such as tel: or an app deep link, go to whichever activity
                // handles them; if none does, the exception is logged and the tap is dropped.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning true means the WebView never continues the original navigation itself.
        return true
    }
}
