/*
 * Loads four piano exam repertoire lists and submits exam sign-up and exam question forms. Each
 * result is published through its own LiveData for a screen to observe. All four list loaders call
 * the same file list endpoint with the same parameters and a fixed isExam of 1, so only the
 * caller's tag and the target LiveData set them apart. Each request switches to the Android main
 * thread before its callbacks run, which lets them assign LiveData.value directly. Every
 * subscription is passed to addDisposable from BaseViewModel.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class ExamPianoViewModel : BaseViewModel() {
    /**
     * Holds the etude list; null means the last load failed, which observers can tell apart from
     * an empty list sent by the server.
     */
    var etudeList = MutableLiveData<List<ExamInfoListBean?>?>()
    var baroqueList = MutableLiveData<List<ExamInfoListBean?>?>()
    var optionalList = MutableLiveData<List<ExamInfoListBean?>?>()
    var sonataList = MutableLiveData<List<ExamInfoListBean?>?>()
    var subjectExamApply = MutableLiveData<String?>()
    var subjectExamQuestion = MutableLiveData<String?>()

    /**
     * Requests the etude list filtered by organisation, grade, subject and tag; the parsed list
     * replaces etudeList on success and null replaces it on any error.
     */
    fun getEtudeList(orgId: String, grade: String, subjectId: String, tag: String){
        addDisposable(RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag)
            .add("isExam","1")
            .asPagingResponseList(
                ExamInfoListBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
            // Setting value is only allowed on the main thread, which the observeOn call above
            // ensures.
            etudeList.value = it
            },
                {
                    etudeList.value = null
                })
        )
    }

    /**
     * Same request as getEtudeList; the result goes to baroqueList instead, with null on failure.
     */
    fun getBaroqueList(orgId: String, grade: String, subjectId: String, tag: String){
        addDisposable(RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag)
            .add("isExam","1")
            .asPagingResponseList(
                ExamInfoListBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                baroqueList.value = it
                }, {
                    baroqueList.value = null
                })
        )
    }

    /**
     * Same request again, filling optionalList.
     */
    fun getOptionalList(orgId: String, grade: String, subjectId: String, tag: String){
        addDisposable(RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag)
            .add("isExam","1")
            .asPagingResponseList(
                ExamInfoListBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                optionalList.value = it
                }, {
                    optionalList.value = null
                })
        )
    }

    /**
     * Same request again, filling sonataList.
     */
    fun getSonataList(orgId: String, grade: String, subjectId: String, tag: String){
        addDisposable(RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag)
            .add("isExam","1")
            .asPagingResponseList(
                ExamInfoListBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                sonataList.value = it
                }, {
                    sonataList.value = null
                })
        )
    }

    /**
     * Sends the map as the request body and publishes the returned string to subjectExamApply; a
     * success leaves the dialog state unchanged.
     */
    fun postSubjectExamApply(map: Map<String,String>){
        addDisposable(RxHttp.postBody(BaseUrl.Url_Subject_Exam_Apply)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                subjectExamApply.value = it
            },
            {
                // On failure the dialog flag is cleared first, then the throwable's message, which
                // may be null, is posted to the shared error LiveData.
                getShowDialog().value = false
                getError().value = it.message
            }
        ))
    }

    /**
     * Same flow as postSubjectExamApply against the exam question endpoint, filling
     * subjectExamQuestion.
     */
    fun postSubjectExamQuestion(map: Map<String,String>){
        addDisposable(RxHttp.postBody(BaseUrl.Url_Subject_Exam_Question)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                subjectExamQuestion.value = it
            },
            {
                getShowDialog().value = false
                getError().value = it.message
            }
        ))
    }
}
