package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.entity.CPAListEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//ASO任务列表解析器
class AsoListParser : ResponseYPParser<ArrayList<CPAListEntity>>()
