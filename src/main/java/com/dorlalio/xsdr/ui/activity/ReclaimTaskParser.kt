package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//取消后重新领取任务结果解析器
class ReclaimTaskParser : ResponseYPParser<String>()
