package com.meldevel.yiqiexa.ui.mine.my_news.bean

/**
 * One message to the student, from the paged "/message/list".
 */
class MyNewsBean {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var createDate: String? = null
}
