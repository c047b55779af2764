package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * One exam of the student that has not ended, from "/student/exam/agoing". id is the exam id;
 * type is "线上" or "线下"; ksStatus 3 means about to start, 4 under way. checkDate is the time the
 * student checked in, empty before check-in.
 */
class ExamInProgressBean {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var checkDate: String? = null
    var orgId: String? = null
    var orgName: String? = null
    var orgAddress: String? = null
    var subjectId: String? = null
    var studentSubjectGrade: String? = null
    var ksStatus: Int? = null
    var ksStartTime: String? = null
}
