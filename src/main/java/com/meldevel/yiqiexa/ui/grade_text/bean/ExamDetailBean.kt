/*
 * Holds one exam's details as private nullable fields, each exposed through an explicit getter and
 * setter pair, with a nested RefExamSubjectListDTO for each linked subject. Every field starts as
 * null, and the accessors only store and return values with no checking or conversion, so any
 * reader must handle null. Several fields are typed Any?, so whatever object is assigned comes
 * back unchanged and must be type-checked or cast before use.
 */
package com.meldevel.yiqiexa.ui.grade_text.bean

/**
 * The fields are private with hand-written get/set methods rather than Kotlin properties, so
 * Kotlin callers must call getName() and setName() explicitly. Property syntax such as bean.name
 * does not compile here.
 */
class ExamDetailBean {
    private var id: String? = null
    /**
     * Typed Any?, so no element type is enforced. A caller must check what was stored before
     * treating it as a list or string.
     */
    private var idList: Any? = null
    private var name: String? = null
    private var number: String? = null
    private var type: String? = null
    private var payType: String? = null
    /**
     * The outer subjectName is Any?, while the nested RefExamSubjectListDTO declares its own
     * subjectName as String?. The two are separate fields, and neither is derived from the other.
     */
    private var subjectName: Any? = null
    private var bmBeginTime: String? = null
    private var bmEndTime: String? = null
    private var ksStartTime: String? = null
    private var ksStopTime: String? = null
    /**
     * The counts are boxed Int? rather than Int, so an unset count stays null instead of 0.
     * Comparing stuCount or bmCount with maxCount needs a null check on both sides first.
     */
    private var stuCount: Int? = null
    private var maxCount: Int? = null
    private var bmCount: Int? = null
    private var orgId: String? = null
    private var orgIdList: Any? = null
    private var orgName: String? = null
    private var orgAddress: String? = null
    private var attachOrgName: String? = null
    /**
     * ksStatus is an Int? code and ksStatusStr is a separate Any? field. Setting one never changes
     * the other, and this class does nothing to keep them consistent.
     */
    private var ksStatus: Int? = null
    private var ksStatusStr: Any? = null
    private var rejectReason: String? = null
    private var approvalBy: String? = null
    private var psStatus: Int? = null
    private var viewDetail: String? = null
    private var createDate: String? = null
    private var createBy: String? = null
    /**
     * modifyDate and modifyBy are Any?, unlike the String? createDate and createBy, so the two
     * pairs cannot be compared or formatted the same way without a cast.
     */
    private var modifyDate: Any? = null
    private var modifyBy: Any? = null
    private var remarks: Any? = null
    /**
     * Like the other flags and statuses it is a nullable Int. Null means no value was set, which
     * is distinct from 0.
     */
    private var delFlag: Int? = null
    private var refExamSubjectList: List<RefExamSubjectListDTO>? = null
    private var subjectType: Any? = null
    /**
     * Each getter returns the field as stored. It gives null until the matching setter has been
     * called with a value.
     */
    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getIdList(): Any? {
        return idList
    }

    fun setIdList(idList: Any?) {
        this.idList = idList
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getNumber(): String? {
        return number
    }

    fun setNumber(number: String?) {
        this.number = number
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun getPayType(): String? {
        return payType
    }

    fun setPayType(payType: String?) {
        this.payType = payType
    }

    fun getSubjectName(): Any? {
        return subjectName
    }

    fun setSubjectName(subjectName: Any?) {
        this.subjectName = subjectName
    }

    fun getBmBeginTime(): String? {
        return bmBeginTime
    }

    fun setBmBeginTime(bmBeginTime: String?) {
        this.bmBeginTime = bmBeginTime
    }

    fun getBmEndTime(): String? {
        return bmEndTime
    }

    fun setBmEndTime(bmEndTime: String?) {
        this.bmEndTime = bmEndTime
    }

    fun getKsStartTime(): String? {
        return ksStartTime
    }

    fun setKsStartTime(ksStartTime: String?) {
        this.ksStartTime = ksStartTime
    }

    fun getKsStopTime(): String? {
        return ksStopTime
    }

    fun setKsStopTime(ksStopTime: String?) {
        this.ksStopTime = ksStopTime
    }

    fun getStuCount(): Int? {
        return stuCount
    }

    fun setStuCount(stuCount: Int?) {
        this.stuCount = stuCount
    }

    fun getMaxCount(): Int? {
        return maxCount
    }

    fun setMaxCount(maxCount: Int?) {
        this.maxCount = maxCount
    }

    fun getBmCount(): Int? {
        return bmCount
    }

    fun setBmCount(bmCount: Int?) {
        this.bmCount = bmCount
    }

    fun getOrgId(): String? {
        return orgId
    }

    fun setOrgId(orgId: String?) {
        this.orgId = orgId
    }

    fun getOrgIdList(): Any? {
        return orgIdList
    }

    fun setOrgIdList(orgIdList: Any?) {
        this.orgIdList = orgIdList
    }

    fun getOrgName(): String? {
        return orgName
    }

    fun setOrgName(orgName: String?) {
        this.orgName = orgName
    }

    fun getOrgAddress(): String? {
        return orgAddress
    }

    fun setOrgAddress(orgAddress: String?) {
        this.orgAddress = orgAddress
    }

    fun getAttachOrgName(): String? {
        return attachOrgName
    }

    fun setAttachOrgName(attachOrgName: String?) {
        this.attachOrgName = attachOrgName
    }

    fun getKsStatus(): Int? {
        return ksStatus
    }

    fun setKsStatus(ksStatus: Int?) {
        this.ksStatus = ksStatus
    }

    fun getKsStatusStr(): Any? {
        return ksStatusStr
    }

    fun setKsStatusStr(ksStatusStr: Any?) {
        this.ksStatusStr = ksStatusStr
    }

    fun getRejectReason(): String? {
        return rejectReason
    }

    fun setRejectReason(rejectReason: String?) {
        this.rejectReason = rejectReason
    }

    fun getApprovalBy(): String? {
        return approvalBy
    }

    fun setApprovalBy(approvalBy: String?) {
        this.approvalBy = approvalBy
    }

    fun getPsStatus(): Int? {
        return psStatus
    }

    fun setPsStatus(psStatus: Int?) {
        this.psStatus = psStatus
    }

    fun getViewDetail(): String? {
        return viewDetail
    }

    fun setViewDetail(viewDetail: String?) {
        this.viewDetail = viewDetail
    }

    fun getCreateDate(): String? {
        return createDate
    }

    fun setCreateDate(createDate: String?) {
        this.createDate = createDate
    }

    fun getCreateBy(): String? {
        return createBy
    }

    fun setCreateBy(createBy: String?) {
        this.createBy = createBy
    }

    fun getModifyDate(): Any? {
        return modifyDate
    }

    fun setModifyDate(modifyDate: Any?) {
        this.modifyDate = modifyDate
    }

    fun getModifyBy(): Any? {
        return modifyBy
    }

    fun setModifyBy(modifyBy: Any?) {
        this.modifyBy = modifyBy
    }

    fun getRemarks(): Any? {
        return remarks
    }

    fun setRemarks(remarks: Any?) {
        this.remarks = remarks
    }

    fun getDelFlag(): Int? {
        return delFlag
    }

    fun setDelFlag(delFlag: Int?) {
        this.delFlag = delFlag
    }

    /**
     * The same list reference is handed out on every call, and no copy is made in either
     * direction.
     */
    fun getRefExamSubjectList(): List<RefExamSubjectListDTO>? {
        return refExamSubjectList
    }

    /**
     * Stores the reference it receives. If a caller passes a mutable list and later changes it,
     * getRefExamSubjectList shows those changes.
     */
    fun setRefExamSubjectList(refExamSubjectList: List<RefExamSubjectListDTO>?) {
        this.refExamSubjectList = refExamSubjectList
    }

    fun getSubjectType(): Any? {
        return subjectType
    }

    fun setSubjectType(subjectType: Any?) {
        this.subjectType = subjectType
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to an ExamDetailBean and
     * can be created on its own. Its examId is never checked against the outer bean's id.
     */
    class RefExamSubjectListDTO {
        private var examId: String? = null
        private var subjectId: String? = null
        private var subjectName: String? = null
        /**
         * Typed Any?, like the outer remarks field, so its content needs a type check before use.
         */
        private var remarks: Any? = null
        private var createDate: String? = null
        /**
         * Same pattern as the outer bean: a plain field read that returns null until setExamId
         * stores a value.
         */
        fun getExamId(): String? {
            return examId
        }

        fun setExamId(examId: String?) {
            this.examId = examId
        }

        fun getSubjectId(): String? {
            return subjectId
        }

        fun setSubjectId(subjectId: String?) {
            this.subjectId = subjectId
        }

        fun getSubjectName(): String? {
            return subjectName
        }

        fun setSubjectName(subjectName: String?) {
            this.subjectName = subjectName
        }

        fun getRemarks(): Any? {
            return remarks
        }

        fun setRemarks(remarks: Any?) {
            this.remarks = remarks
        }

        fun getCreateDate(): String? {
            return createDate
        }

        fun setCreateDate(createDate: String?) {
            this.createDate = createDate
        }
    }
}
