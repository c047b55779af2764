package com.meldevel.yiqiexa.bean

/**
 * A guide text from "/basic/web/guide", chosen by typeId (1 考生指南, 2 考试流程, 3 考务通知,
 * 5 考试承诺书). content is HTML or plain text.
 */
class BasicWebBean {
    var title: String? = null
    var content: String? = null
}
