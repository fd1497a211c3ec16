/*
 * Binds ResponseYPParser to String results as a reusable named class.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

class SubmitTask3ResponseParser : ResponseYPParser<String>()
