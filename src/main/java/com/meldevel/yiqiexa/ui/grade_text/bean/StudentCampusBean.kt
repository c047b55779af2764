package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * One campus the student is bound to, from "/system/student/campus/list". The list is also cached
 * as JSON in MMKV under "student_campus". isCurrent marks the campus in use now.
 */
class StudentCampusBean {
    var id: String? = null
    var simpleName: String? = null
    var isCurrent: Boolean? = null
}
