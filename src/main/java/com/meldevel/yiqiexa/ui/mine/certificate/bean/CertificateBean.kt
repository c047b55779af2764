package com.meldevel.yiqiexa.ui.mine.certificate.bean

/**
 * One certificate of the student, as listed by "/system/student/certificate/list/{studentId}".
 * status: 0 待认证, 1 已认证, 2 认证失败 (remarks then holds the reason).
 */
class CertificateBean {
    var id: String? = null
    var name: String? = null
    var picture: String? = null
    var status: Int? = null
    var remarks: String? = null
}
