/*
 * Fetches exam details, subject rules, web guide content and a user signature over HTTP with
 * RxHttp, and moves each result to the main thread before writing it into a LiveData field for the
 * screen to observe. Failures go to the inherited error and showDialog fields, though each request
 * handles them in its own way. Each subscription is handed to addDisposable from BaseViewModel.
 * getProcess and getCommitment both write basicWebGuide, so when both are in flight the later
 * response replaces the earlier one.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.bean.UserSigBean
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.bean.BasicWebBean
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.grade_text.bean.SubjectRuleDetailBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ExamDetailsViewModel: BaseViewModel() {
    var subjectExamDetail = MutableLiveData<ExamDetailsBean>()
    var subjectRuleDetail = MutableLiveData<SubjectRuleDetailBean>()
    /**
     * Nullable because both guide requests post null on failure instead of reporting an error, so
     * observers must treat null as no guide.
     */
    var basicWebGuide = MutableLiveData<BasicWebBean?>()
    var userSig = MutableLiveData<UserSigBean>()

    fun showDialog(isShow: Boolean){
        showDialog.value = isShow
    }

    /**
     * Never turns the dialog on; it only turns it off on failure, so success leaves whatever
     * dialog state the caller set.
     */
    fun getSubjectExamDetail(examId: String){
        val disposable = RxHttp.get(BaseUrl.Url_Subject_Exam_Detail)
            .addPath("examId", examId)
            .asResponse(ExamDetailsBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { bean ->
                subjectExamDetail.value = bean
            }) {e ->
                error.value = e.errorMsg
                showDialog.value = false
            }
        addDisposable(disposable)
    }

    fun getSubjectRuleDetail(orgId: String, subjectId: String, grade: String) {
        val disposable = RxHttp.get(BaseUrl.Url_Subject_Rule_Detail)
            .add("orgId", orgId)
            .add("subjectId", subjectId)
            .add("grade", grade)
            .asResponse(SubjectRuleDetailBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                subjectRuleDetail.value = bean
            }) { e ->
                showDialog.value = false
                error.value = e.message
            }
        addDisposable(disposable)
    }

    fun getProcess(typeId: String, orgId: String, subjectId: String) {
        val disposable = RxHttp.get(BaseUrl.Url_Basic_Web_Guide)
            .add("typeId", typeId)
            .add("orgId", orgId)
            .add("subjectId", subjectId)
            .asResponse(BasicWebBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                basicWebGuide.value = bean
            }) { e ->
                basicWebGuide.value = null
            }
        addDisposable(disposable)
    }

    /**
     * Same endpoint as getProcess without the subjectId parameter, and the result goes to the same
     * basicWebGuide field.
     */
    fun getCommitment(typeId: String, orgId: String) {
        val disposable = RxHttp.get(BaseUrl.Url_Basic_Web_Guide)
            .add("typeId", typeId)
            .add("orgId", orgId)
            .asResponse(BasicWebBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                basicWebGuide.value = bean
            }) { e ->
                basicWebGuide.value = null
            }
        addDisposable(disposable)
    }

    fun getUserSig() {
        // Set before the request starts, and both the success and the failure branch clear it, so
        // the dialog covers exactly this call.
        showDialog.value = true
        val disposable = RxHttp.postForm(BaseUrl.Url_User_Sig)
            .asResponse(UserSigBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bean ->
                    showDialog.value = false
                    userSig.value = bean
                },
                { e ->
                    showDialog.value = false
                    error.value = e.message
                }
            )
        addDisposable(disposable)
    }
}
