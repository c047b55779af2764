/*
 * Plain holders for the exam-detail response, filled by field name, so a key absent from the JSON
 * leaves that field null. ArtExamActivity also parses its questionList extra back into
 * ExamQuestionsDTO with Gson, so those field names are matched against that JSON too.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean

/**
 * 学生的一场考试详情（/student/exam/detail/{examId}）：考试本身、考生报名信息、考题、成绩、评委和订单。
 * ksStatus 为 4 时考试进行中；type 为 "线上" 或 "线下"。
 */
class ExamDetailsBean {
    var name: String? = null
    var number: String? = null
    var type: String? = null
    var ksStatus: Int? = null
    var ksStartTime: String? = null
    var ksStopTime: String? = null
    var orgId: String? = null
    var orgName: String? = null
    var orgAddress: String? = null
    var attachOrgName: String? = null
    var examStudent: ExamStudentDTO? = null
    var examQuestions: List<ExamQuestionsDTO>? = null
    var examResult: ExamResultDTO? = null
    var examJudge: List<ExamJudgeDTO>? = null
    var examOrders: ExamOrdersDTO? = null

    /**
     * 考生的报名：checkDate 为签到时间（yyyy-MM-dd HH:mm:ss，未签到为空），recount 为重录次数（0 为未重录）
     */
    class ExamStudentDTO {
        var subjectId: String? = null
        var subjectName: String? = null
        var grade: String? = null
        var checkDate: String? = null
        var recount: Int? = null
    }

    /**
     * 考试范围中的一篇（资料文件）：id 为文件 id，tag 为分类（现代诗文、练习曲……），isCheck 为 1 时是本场可选的考题
     */
    class ExamQuestionsDTO {
        var id: String? = null
        var name: String? = null
        var tag: String? = null
        /**
         * ArtExamActivity and ExamRangeAdapter compare this with 1; null or any other value counts
         * as not selectable.
         */
        var isCheck: Int? = null
    }

    class ExamResultDTO {
        var result: String? = null
    }

    /**
     * 一位评委的评分和评语
     */
    class ExamJudgeDTO {
        var judgeName: String? = null
        var result: String? = null
        var comment: String? = null
    }

    class ExamOrdersDTO {
        var number: String? = null
    }
}
