package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * One exam of the campus open for sign-up, from the paged "/exam/list". type is "线上" or "线下".
 */
class ExamSignUpBean {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var orgName: String? = null
    var orgAddress: String? = null
    var ksStartTime: String? = null
}
