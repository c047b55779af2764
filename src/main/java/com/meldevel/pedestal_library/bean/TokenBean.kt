package com.meldevel.pedestal_library.bean

/**
 * The whole answer of the password and SMS logins: {"code":200,"msg":"...","token":"..."}.
 * The token is not wrapped in data.
 */
class TokenBean {
    var code: Int? = null
    var msg: String? = null
    var token: String? = null
}
