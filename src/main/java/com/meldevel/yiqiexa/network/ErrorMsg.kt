package com.meldevel.yiqiexa.network

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 请求失败时给用户看的提示：网络类错误换成中文说明，其余（如服务器返回的 msg）用异常自身的信息
 */
val Throwable.errorMsg: String
    get() = when (this) {
        is UnknownHostException, is ConnectException -> "网络连接失败，请检查网络"
        is SocketTimeoutException -> "网络连接超时，请稍后再试"
        is JsonParseException -> "数据解析失败"
        else -> message ?: "请求失败，请稍后再试"
    }
