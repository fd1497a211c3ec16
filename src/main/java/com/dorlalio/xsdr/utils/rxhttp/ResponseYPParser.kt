/*
 * Converts an okhttp Response into a ResYPponse envelope using the parser's types and returns its
 * data, throwing ParseException unless code is 0 and data is non-null.
 */
package com.dorlalio.xsdr.utils.rxhttp

import com.dorlalio.xsdr.utils.mmkv
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter

open class ResponseYPParser<T> : TypeParser<T> {
    /**
     * 此方法是给子类实现自定义的，外部不调用这个方法
     */
     protected constructor()

     constructor(type: Type) : super(type )

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
//        ResYPponse 是返回的实体类（包含code,message,data）
        val body =  Converter.convertTo(response, ResYPponse::class, *types ) as ResYPponse<T>
        var data = body.data
        //没有data且期望类型为String时，使用message作为返回数据
        if (data == null && types[0] === String::class.java) {
            data = body.message as T
        }
        //code为202时清除任务token（宿主应用的登录信息保留）并抛出异常
        if(body.code==202){
            // This check runs before the general one, so code 202 always clears cpaToken, even
            // when data is present.
            mmkv?.removeValueForKey("cpaToken")
            throw ParseException(body.code.toString(), body.message, response)
        }
        //code不等于0或data为空时认为数据请求不正常，抛出异常
        if (body.code != 0 || data == null) { throw ParseException(body.code.toString(), body.message, response) }
        return data
    }
}
