package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.entity.YPTokenEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//token解析器
class GetTokenParser : ResponseYPParser<YPTokenEntity>()
