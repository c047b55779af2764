/*
 * View model for the exam sign-up details screen. Each method sends one RxHttp request, moves the
 * result to the main thread and puts the parsed body into its own LiveData for the screen to
 * observe. On failure, every method clears showDialog and posts the throwable's message to error.
 * Every subscription is passed to addDisposable. Only postSubjectExamApply raises the loading flag
 * itself; the three GET methods clear it only on failure, so the caller decides when to show it.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamDetailBean
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamTicketCheckBean
import com.meldevel.yiqiexa.ui.grade_text.bean.SubjectRuleDetailBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ExamSignUpDetailsViewModel : BaseViewModel() {
    var examTicketCheck: MutableLiveData<ExamTicketCheckBean> = MutableLiveData<ExamTicketCheckBean>()
    var examDetail: MutableLiveData<ExamDetailBean> = MutableLiveData<ExamDetailBean>()
    var subjectRuleDetail: MutableLiveData<SubjectRuleDetailBean> = MutableLiveData<SubjectRuleDetailBean>()
    var subjectExamApply: MutableLiveData<String> = MutableLiveData<String>()


    /**
     * Lets the screen raise the loading flag before a GET call and clear it after a success,
     * because those success branches leave it unchanged.
     */
    fun showDialog(isShow: Boolean) {
        showDialog.value = isShow
    }

    /**
     * 准考查看结果测试
     */
    fun putExamTicketCheck(number: String) {
        // The number is put into a {number} placeholder in the URL path, not sent as a query
        // parameter; examId below works the same way.
        addDisposable(
            RxHttp.get(BaseUrl.Url_Exam_Ticket_Check)
                .addPath("number", number)
                .asResponse(ExamTicketCheckBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ examTicketCheck.value = it }, {
                    showDialog.value = false
                    error.value = it.message
                })
        )
    }

    /**
     * 获取详情
     */
    fun getExamDetail(examId: String) {
        addDisposable(
            RxHttp.get(BaseUrl.Url_Exam_Detail)
                .addPath("examId", examId)
                .asResponse(ExamDetailBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ examDetail.value = it }, {
                    showDialog.value = false
                    error.value = it.message
                })
        )
    }

    /**获取科目规则*/
    fun getSubjectRuleDetail(orgId: String, subjectId: String,grade:String) {
        // These three values go as query parameters. An empty string is still sent as a parameter.
        addDisposable(
            RxHttp.get(BaseUrl.Url_Subject_Rule_Detail)
                .add("orgId", orgId)
                .add("subjectId", subjectId)
                .add("grade", grade)
                .asResponse(SubjectRuleDetailBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ subjectRuleDetail.value = it }, {
                    showDialog.value = false
                    error.value = it.message
                })
        )
    }

    /**考试报名接口*/
    fun postSubjectExamApply(map:MutableMap<String,String>) {
        // Raised before the request starts; both the success and error branches lower it, so the
        // flag never stays on after this call.
        showDialog(true)
        addDisposable(
            RxHttp.postBody(BaseUrl.Url_Subject_Exam_Apply)
                .setBody(map)
                .asResponse(String::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showDialog(false)
                    // The response is kept as a raw String, so the screen reacts to any new value
                    // rather than to parsed fields.
                    subjectExamApply.value=it }, {
                    showDialog(false)
                    error.value = it.message
                })
        )
    }
}
