/*
 * Holds the register call's result: code, msg and the login token.
 */
package com.meldevel.yiqiexa.ui.log_in.bean

/**
 * /system/student/register 的返回：注册成功即登录，token 在顶层
 */
class RegisterBean {
    var code: Int? = null
    var msg: String? = null
    var token: String? = null
}
