/*
 * Specializes ResponseYPParser so responses are parsed into a CPAInfoEntity.
 */
package com.dorlalio.xsdr.ui.vm

import com.dorlalio.xsdr.entity.CPAInfoEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

class TaskInfoResponseParser : ResponseYPParser<CPAInfoEntity>()
