package com.meldevel.yiqiexa.bean

/**
 * WeChat prepay parameters signed by the server ("/student/exam/pay/wechat"). They are copied
 * unchanged into PayReq, so the names follow PayReq's fields.
 */
class OrderPayBean {
    var appid: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
