package com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean

/**
 * One exam the student signed up for, from the paged "/student/exam/list". id is the exam id;
 * ksStatusStr the exam's state in words; finished is true once the student has handed in
 * (/student/exam/finish).
 */
class MyExamBean {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var subjectName: String? = null
    var studentSubjectGrade: String? = null
    var orgName: String? = null
    var ksStartTime: String? = null
    var ksStatusStr: String? = null
    var finished: Boolean? = null
}
