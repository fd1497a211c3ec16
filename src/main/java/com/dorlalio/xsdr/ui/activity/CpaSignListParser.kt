package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.entity.CPAListEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//CPA sign任务列表解析器
class CpaSignListParser : ResponseYPParser<ArrayList<CPAListEntity>>()
