package com.meldevel.yiqiexa.ui.mine.my_order.bean

/**
 * Property names are matched to the order detail response ("/exam/orders/{id}"). Only the fields
 * read by the order details screen are kept.
 */
class MyOrderDetailsBean {
    var number: String? = null
    var createDateString: String? = null
    var subjectName: String? = null
    var grade: Int? = null
    var examInfo: ExamInfo? = null
    var studentInfo: StudentInfo? = null

    /** 考试信息；type 为 "线上" 或 "线下"*/
    class ExamInfo {
        var name: String? = null
        var orgName: String? = null
        var orgAddress: String? = null
        var attachOrgName: String? = null
        var ksStartTime: String? = null
        var type: String? = null
    }

    /** 考生信息*/
    class StudentInfo {
        var name: String? = null
        var phone: String? = null
        var cardNumber: String? = null
    }
}
