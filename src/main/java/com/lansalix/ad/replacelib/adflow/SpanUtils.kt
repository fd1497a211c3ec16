/*
 * Builds display text that colours one substring of a string.
 */
package com.lansalix.ad.replacelib.adflow

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpanUtils {
    /** [full] with the first occurrence of [part] drawn in [color]. */
    @JvmStatic
    fun highlight(full: String, part: String, color: Int): CharSequence {
        val text = SpannableString(full)
        val start = full.indexOf(part)
        // indexOf gives -1 when part is absent, and the text is then returned with no span; for
        // full "pay 5 now" and part "5", start is 4 and the span covers 4..5.
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
