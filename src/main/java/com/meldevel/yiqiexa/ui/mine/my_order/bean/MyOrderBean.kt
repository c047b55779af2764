/*
 * Holds one order as parsed from the order list response. Every field is nullable and defaults to
 * null, so a key the server leaves out stays null. The shown code reads only examName, grade,
 * subjectName and orgName (in the adapter) and id (in the fragment).
 */
package com.meldevel.yiqiexa.ui.mine.my_order.bean

class MyOrderBean {
    var createDate: String? = null
    var createDateString: String? = null
    var delFlag: Int? = null
    var examBeginTime: String? = null
    var examBeginTimeString: String? = null
    var examId: String? = null
    var examName: String? = null
    var examType: String? = null
    var grade: Int? = null
    var id: String? = null
    var modifyDate: Any? = null
    var number: String? = null
    var ordersFee: Int? = null
    var orgId: String? = null
    var orgName: String? = null
    var payAmount: Int? = null
    var payPreId: Any? = null
    var payTradeNo: Any? = null
    var payType: String? = null
    var paymentDate: String? = null
    var remarks: Any? = null
    var status: Int? = null
    var studentId: String? = null
    var studentName: String? = null
    var studentNumber: String? = null
    var studentPhone: String? = null
    var subjectId: String? = null
    var subjectName: String? = null
    var ticketNumber: String? = null
}
