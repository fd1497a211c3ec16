/*
 * Specializes ResponseYPParser so responses are parsed into a CpaTaskInfoEntity.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.entity.CpaTaskInfoEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

class AsoTaskDetailResponseParser : ResponseYPParser<CpaTaskInfoEntity>()
