package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * The exam a ticket (兑换码) belongs to, from "/exam/ticket/check/{number}": the exam, the subject,
 * the grade and the fee, all as strings.
 */
class ExamTicketCheckBean {
    var examId: String? = null
    var subjectId: String? = null
    var subjectName: String? = null
    var grade: String? = null
    var fee: String? = null
}
