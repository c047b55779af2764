package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * The paper rule of a subject and grade at a campus, from "/system/subject/rule/detail".
 * duration is the exam length in minutes; subjectType 11 is recitation, 13 piano, any other value
 * an art subject.
 */
class SubjectRuleDetailBean {
    var duration: Int? = null
    var subjectType: Int? = null
}
