package com.meldevel.pedestal_library.bean

/**
 * The student record from /system/student/{id}, cached as JSON under "user_student".
 * gender: 1 male, 2 female; cardType "1".."4" (ID card, passport, Hong Kong/Macao and Taiwan
 * permits); status: -1 to be added, 0 pending, 1 verified, 2 failed. number is the candidate
 * number that also serves as the exam room id.
 */
class StudentBean {
    var id: String? = null
    var number: String? = null
    var studentNo: String? = null
    var nickname: String? = null
    var name: String? = null
    var namePinyin: String? = null
    var photo: String? = null
    var photoInch: String? = null
    var gender: Int? = null
    var phone: String? = null
    var pcdCode: String? = null
    var pcdName: String? = null
    var country: String? = null
    var nation: String? = null
    var birthDate: String? = null
    var cardType: String? = null
    var cardNumber: String? = null
    var status: Int? = null
}
