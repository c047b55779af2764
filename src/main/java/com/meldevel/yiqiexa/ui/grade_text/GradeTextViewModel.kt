/*
 * A view model that loads campus, banner, exam, guide, rule, detail and signature data over HTTP
 * with RxHttp. Each result is delivered on the Android main thread into its own LiveData, and each
 * subscription is registered through addDisposable from BaseViewModel. Most failures go into the
 * shared error LiveData, and some calls toggle showDialog around the request. Switching campus
 * runs three chained requests: post the switch, reload the user profile, then load the student
 * record by the profile's userId; switchStudentCampus is set to "success" only after both records
 * are saved to MMKV.
 */
package com.meldevel.yiqiexa.ui.grade_text

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.bean.UserBean
import com.meldevel.pedestal_library.bean.UserSigBean
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.bean.BannerBean
import com.meldevel.yiqiexa.bean.BasicWebBean
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInProgressBean
import com.meldevel.yiqiexa.ui.grade_text.bean.StudentCampusBean
import com.meldevel.yiqiexa.ui.grade_text.bean.SubjectRuleDetailBean
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import rxhttp.wrapper.param.RxHttp

class GradeTextViewModel : BaseViewModel() {
    var studentCampus = MutableLiveData<List<StudentCampusBean>>() //学生校区
    var informAppList = MutableLiveData<ArrayList<BannerBean>>() //轮播图列表
    var examAgoing = MutableLiveData<List<ExamInProgressBean>>() //进行中的考试
    var switchStudentCampus = MutableLiveData<String>() //切换校区
    var basicWebGuide = MutableLiveData<BasicWebBean>() //开考流程
    var subjectRuleDetail = MutableLiveData<SubjectRuleDetailBean>() //获取出卷规则创建考试学科规则详情
    var subjectExamDetail = MutableLiveData<ExamDetailsBean>()//获取出卷规则考试详情
    var userSig = MutableLiveData<UserSigBean>() //获取账户用户签名

    fun getStudentCampus() {
        // The dialog is raised before the request and lowered in both the success and failure
        // branches, so it is not left showing.
        showDialog.value = true
        addDisposable(RxHttp.get(BaseUrl.Url_Student_Campus_List)
            .asResponseList(StudentCampusBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDialog.value = false
                studentCampus.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    fun getInformAppList() {
        addDisposable(RxHttp.get(BaseUrl.Url_Inform_App_List)
            .add("position", "1")
            .asResponseList(BannerBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The LiveData holds an ArrayList while asResponseList yields a List, so the list
                // is cast; an "as" cast throws if the runtime list is of another type.
                informAppList.value = it as ArrayList<BannerBean>
            }, {
                error.value = it.message
            }))
    }

    fun getExamAgoing() {
        addDisposable(RxHttp.get(BaseUrl.Url_Exam_Agoing)
            .asPagingResponseList(ExamInProgressBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                examAgoing.value = it
            }, {
                error.value = it.message
            }))
    }

    /**
     * orgId goes into the URL path via addPath, not into the form body.
     */
    fun postSwitchStudentCampus(orgId: String) {
        showDialog.value = true
        addDisposable(RxHttp.postForm(BaseUrl.Url_Switch_Student_Campus)
            .addPath("orgId", orgId)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The dialog stays up on success; getUserProfile and then getUserStudent keep the
                // chain going, and each lowers the dialog when it ends or fails.
                getUserProfile()
            }, {
                showDialog.value = false
                error.value = it.message
            }))
    }

    private fun getUserProfile() {
        addDisposable(RxHttp.get(BaseUrl.Url_User_Profile)
            .asResponse(UserBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userProfile ->
                MMKV.defaultMMKV()?.encode("user_data", Gson().toJson(userProfile))
                // The profile is stored in MMKV under "user_data" before the student request
                // starts. A null userId would be interpolated as the text "null".
                getUserStudent("${userProfile.userId}")
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    private fun getUserStudent(userID: String) {
        addDisposable(RxHttp.get(BaseUrl.Url_User_Student)
            .addPath("id", userID)
            .asResponse(StudentBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ studentBean ->
                showDialog.value = false
                // The student record is written under "user_student" before "success" is posted,
                // so observers that react by reading MMKV find the new campus data.
                MMKV.defaultMMKV()?.encode("user_student", Gson().toJson(studentBean))
                switchStudentCampus.value = "success"
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }))
    }

    fun getProcess(typeId: String, orgId: String, subjectId: String) {
        addDisposable(RxHttp.get(BaseUrl.Url_Basic_Web_Guide)
            .add("typeId", typeId)
            .add("orgId", orgId)
            .add("subjectId", subjectId)
            .asResponse(BasicWebBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                basicWebGuide.value = it
            }, {
                // A failure posts null instead of setting error, so observers of basicWebGuide
                // must handle a null bean.
                basicWebGuide.value = null
            }))
    }

    /**
     * This is the same request as getProcess without subjectId, and it writes the same
     * basicWebGuide LiveData. A caller that issues both cannot tell from the value alone which
     * request produced it.
     */
    fun getCommitment(typeId: String, orgId: String) {
        addDisposable(RxHttp.get(BaseUrl.Url_Basic_Web_Guide)
            .add("typeId", typeId)
            .add("orgId", orgId)
            .asResponse(BasicWebBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                basicWebGuide.value = it
            }, {
                basicWebGuide.value = null
            }))
    }

    /**
     * No dialog is raised here, but the failure branch still lowers showDialog.
     */
    fun getSubjectRuleDetail(orgId: String, subjectId: String, grade: String) {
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
                error.value = it.message
            }))
    }

    fun getSubjectExamDetail(examId: String) {
        addDisposable(RxHttp.get(BaseUrl.Url_Subject_Exam_Detail)
            .addPath("examId", examId)
            .asResponse(ExamDetailsBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                subjectExamDetail.value = it
            }, {
                // Here the error is set before the dialog is lowered, which is the reverse of the
                // other handlers.
                error.value = it.errorMsg
                showDialog.value = false
            }))
    }

    fun getUserSig() {
        // The signature request posts an empty form, and the dialog is lowered on either outcome.
        showDialog.value = true
        addDisposable(RxHttp.postForm(BaseUrl.Url_User_Sig)
            .asResponse(UserSigBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDialog.value = false
                userSig.value = it
            }, {
                showDialog.value = false
                error.value = it.message
            }))
    }
}
