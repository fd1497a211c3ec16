/*
 * Binds ResponseYPParser to StartAsoEntity results as a reusable named class.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.entity.StartAsoEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

class StartAsoResponseParser : ResponseYPParser<StartAsoEntity>()
