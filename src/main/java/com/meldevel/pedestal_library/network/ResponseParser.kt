/*
 * Turns each RxHttp response body into the T carried inside a BaseResponse envelope; the @Parser
 * annotation registers it with RxHttp's code generation under the name Response. onParse converts
 * the body, unwraps data, and returns it only for code 200 with a non-null value. A 403 also
 * clears the stored login keys and opens the login screen on the top activity's UI thread. Every
 * other outcome throws ParseException carrying the server code and msg.
 */
package com.meldevel.pedestal_library.network

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.meldevel.pedestal_library.MyApplication
import com.meldevel.pedestal_library.parent_class.BaseResponse
import com.tencent.mmkv.MMKV

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.Response

import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter

@Parser(name = "Response")
open class ResponseParser<T> : TypeParser<T> {
    //region 以下为库要求的构造方法，可以看成是模板代码，可直接复制使用，无需过分关注，无需修改，照抄即可
    //   注意：返回的数据不是 BaseResponse 格式时，可通过該方式自定义返回格式
    protected constructor() : super()
    /**
     * The Type passed here fills types, and onParse reads types[0] as T.
     */
    constructor(type: Type) : super(type)

    //endregion
    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val data: BaseResponse<T> =
            Converter.convertTo<BaseResponse<T>, Any>(response, BaseResponse::class, *types)
        var t = data.data
        // Example: T is String and the server sends code 200, data null and msg "ok"; t becomes
        // "ok" and is returned.
        if (t == null && types[0] == String::class.java) {
            t = data.msg as T
        }
        // A 200 response with null data of a non-String type falls through to ParseException, as
        // does every 403.
        if (data.code == 200 && t != null) {
            return t
        } else if (data.code == 403){
            // 登录失效：清除本地登录信息并跳转登录页
            val activity: Activity? = MyApplication.nowTopActivity
            if (activity != null) {
                activity.runOnUiThread {
                    try {
                        val mmkv = MMKV.defaultMMKV()
                        // These three keys make up the stored login state that is removed.
                        mmkv.removeValuesForKeys(arrayOf("user_token", "user_data", "user_student"))
                        val intent = Intent("com.login.LogInActivity")
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot
                        // return to pages that were logged in.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                    }
                    catch (e : Exception){
                        Log.i("XXX", e.toString())
                    }
                }
            }
            // The request still fails with the server's message; the redirect runs later on the UI
            // thread.
        }
        // The numeric code becomes the exception's string error code.
        throw ParseException(data.code.toString(), data.msg, response)
    }
}
