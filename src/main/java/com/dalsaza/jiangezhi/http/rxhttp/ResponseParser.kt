/*
 * Turns each HTTP response into the caller's type T by reading a Response envelope of code,
 * message and data. Data is returned only when code is 0 and data is non-null; for String
 * requests, null data falls back to message. Code 202 clears the stored token and opens
 * LoginActivity, and any other failure throws ParseException with the code and message.
 */
package com.dalsaza.jiangezhi.http.rxhttp

import com.blankj.utilcode.util.ActivityUtils
import com.dalsaza.jiangezhi.other.getMmkv
import com.dalsaza.jiangezhi.ui.activity.LoginActivity
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter
import java.io.IOException
import java.lang.reflect.Type

open class ResponseParser<T> : TypeParser<T> {
    protected constructor() : super() {}
    constructor(type: Type) : super(type) {}

    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        val data: Response<T> = Converter.convertTo(
            response,
            Response::class,
            *types
        )
        //取出数据
        var t: T? = data.data;
        //请求没有数据，但是就是需要String类型，一般是只需要个成功的状态，没有具体数据的
        if (t == null && types[0] == String::class.java) {
            t = data.message as T?;
        }
        // Checked after the String fallback, so 202 fails even when data is present.
        if (data.code == 202){
            getMmkv()?.remove("token")
            ActivityUtils.startActivity(LoginActivity::class.java)
            throw ParseException(data.code.toString(), data.message, response)
        }
        return if (data.code == 0 && t != null) {
            t
        } else {
            //主动抛出服务器返回的错误信息
            throw ParseException(data.code.toString(), data.message, response)
        }
    }
}
