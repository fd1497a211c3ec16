package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//领取任务结果解析器
class StartTaskParser : ResponseYPParser<String>()
