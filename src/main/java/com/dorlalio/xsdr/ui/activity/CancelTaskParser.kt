package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//取消任务结果解析器
class CancelTaskParser : ResponseYPParser<String>()
