/*
 * Specializes ResponseYPParser so responses are parsed into a plain String.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

class SetAppealResponseParser : ResponseYPParser<String>()
