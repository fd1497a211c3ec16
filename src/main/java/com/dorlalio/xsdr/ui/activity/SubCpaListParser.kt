package com.dorlalio.xsdr.ui.activity

import com.dorlalio.xsdr.entity.MyTaskListEntity
import com.dorlalio.xsdr.utils.rxhttp.ResponseYPParser

//用户任务列表解析器
class SubCpaListParser : ResponseYPParser<ArrayList<MyTaskListEntity>>()
