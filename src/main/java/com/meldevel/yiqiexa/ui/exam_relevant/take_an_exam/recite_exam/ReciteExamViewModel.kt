/*
 * Backs both exam screens with five network calls, each registered through addDisposable and
 * observed on the main thread so its result can be assigned to a LiveData directly. Screens
 * observe the result fields plus the inherited showDialog and error. Four of the calls raise the
 * loading flag before sending, and whether success lowers it differs per call, so some observers
 * must lower it themselves. Every failure lowers the flag and posts the error text.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.grade_text.bean.SubjectRuleDetailBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/**
 * 考试中的请求（背诵考试和美术考试共用）：出卷规则、签到、结束考试、重新录制、作品存储的临时密钥。
 * 每个请求的结果放进自己的 LiveData，失败时关闭加载框并把提示放进 error。
 */
class ReciteExamViewModel : BaseViewModel() {
    var subjectRuleDetail = MutableLiveData<SubjectRuleDetailBean>() //出卷规则，duration 为考试分钟数
    var examCheckIn = MutableLiveData<String>() //签到时间
    var studentExamFinish = MutableLiveData<String>() //结束考试
    var studentExamRecount = MutableLiveData<String>() //重新录制
    var cosTmpSecret = MutableLiveData<CosTmpSecretBean>() //作品存储的临时密钥

    /**
     * Lets screens lower the flag that postStudentExamFinish and getCosTmpSecret leave raised,
     * since their success paths do not clear it.
     */
    fun showDialog(isShow: Boolean) {
        showDialog.value = isShow
    }

    fun getSubjectRuleDetail(orgId: String, subjectId: String, grade: String) {
        // No loading flag is raised here, yet a failure still sets it to false.
        addDisposable(RxHttp.get(BaseUrl.Url_Subject_Rule_Detail)
            .add("orgId", orgId)
            .add("subjectId", subjectId)
            .add("grade", grade)
            .asResponse(SubjectRuleDetailBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                subjectRuleDetail.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    /**
     * 签到开考：questionId 为选中的考题；成功时服务端给出签到时间
     */
    fun postExamCheckIn(examId: String, questionId: String, studentId: String) {
        showDialog.value = true
        val map = HashMap<String, String>()
        map["examId"] = examId
        map["questionId"] = questionId
        map["studentId"] = studentId
        // The three ids go as the request body. Success lowers the flag before the check-in time
        // is published, so observers see the loading dialog already closed.
        addDisposable(RxHttp.postBody(BaseUrl.Url_Exam_Check_In)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDialog.value = false
                examCheckIn.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    /**
     * 结束考试（examId、studentId）；加载框留给观察者关闭，重录时还要接着请求 recount
     */
    fun postStudentExamFinish(map: HashMap<String, String>) {
        showDialog.value = true
        addDisposable(RxHttp.postBody(BaseUrl.Url_Student_Exam_Finish)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                studentExamFinish.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    /**
     * 重新录制（examId、studentId），每场考试一次
     */
    fun postStudentExamRecount(map: HashMap<String, String>) {
        showDialog.value = true
        addDisposable(RxHttp.postBody(BaseUrl.Url_Student_Exam_Recount)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Same shape as check-in: success lowers the flag, then publishes the reply.
                showDialog.value = false
                studentExamRecount.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    /**
     * 上传作品前取存储桶的临时密钥
     */
    fun getCosTmpSecret() {
        showDialog.value = true
        addDisposable(RxHttp.get(BaseUrl.GET_COS_KEY)
            .asResponse(CosTmpSecretBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success leaves the loading flag raised; only a failure or an explicit
                // showDialog(false) lowers it.
                cosTmpSecret.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    /**
     * 考试作品存储桶（bucket，所在地域 region）的临时密钥
     */
    class CosTmpSecretBean {
        /**
         * Each field is null until set from the response, and stays null if the response leaves it
         * out.
         */
        var tmpSecretId: String? = null
        var tmpSecretKey: String? = null
        var sessionToken: String? = null
        var bucket: String? = null
        var region: String? = null
    }
}
