/*
 * Loads exam lists and submits two exam forms over HTTP, and publishes each result through its own
 * MutableLiveData for a screen to observe. Each request is built with RxHttp, its result is moved
 * to the Android main thread, and the subscription is passed to addDisposable from BaseViewModel.
 * The list requests put the parsed list into modernList or oldList, or null if the request fails.
 * The two post calls put the server string into their LiveData on success. On failure they set the
 * base class's dialog flag to false and its error to the exception message.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import rxhttp.wrapper.param.RxHttp

class ExamScopeViewModel : BaseViewModel() {
    /**
     * The setters replace these holders outright, so an observer attached to the earlier instance
     * stops receiving results; observe only after any setter call.
     */
    private var modernList = MutableLiveData<List<ExamInfoListBean>>()
    private var oldList = MutableLiveData<List<ExamInfoListBean>>()
    private var subjectExamApply = MutableLiveData<String>()
    private var subjectExamQuestion = MutableLiveData<String>()

    fun getModernList(): MutableLiveData<List<ExamInfoListBean>> {
        return modernList
    }

    fun setModernList(modernList: MutableLiveData<List<ExamInfoListBean>>) {
        this.modernList = modernList
    }

    /**
     * Sends a GET with the four filters plus isExam fixed to 1 and parses a paged list; a failure
     * posts null rather than an error, so observers must handle a null list.
     */
    fun getModernList(orgId: String, grade: String, subjectId: String, tag: String) {
        val disposable: Disposable = RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag)
            .add("isExam", "1")
            .asPagingResponseList(ExamInfoListBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ examInfoListBeans -> modernList.setValue(examInfoListBeans) }
            ) { throwable -> modernList.setValue(null) }
        addDisposable(disposable)
    }

    fun getOldList(): MutableLiveData<List<ExamInfoListBean>> {
        return oldList
    }

    fun setOldList(oldList: MutableLiveData<List<ExamInfoListBean>>) {
        this.oldList = oldList
    }


    /**
     * Uses the same endpoint, parameters and parsing as the modern-list request; only the target
     * holder differs, so oldList gets either the result or null on failure.
     */
    fun getOldList(orgId: String, grade: String, subjectId: String, tag: String) {
        val disposable: Disposable = RxHttp.get(BaseUrl.Url_File_App_List)
            .add("orgId", orgId)
            .add("grade", grade)
            .add("subjectId", subjectId)
            .add("tag", tag).add("isExam", "1")
            .asPagingResponseList(ExamInfoListBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ examInfoListBeans -> oldList.setValue(examInfoListBeans) }
            ) { throwable -> oldList.setValue(null) }
        addDisposable(disposable)
    }

    fun getSubjectExamApply(): MutableLiveData<String> {
        return subjectExamApply
    }

    fun setSubjectExamApply(subjectExamApply: MutableLiveData<String>) {
        this.subjectExamApply = subjectExamApply
    }

    /**
     * Posts the map as the request body; on failure subjectExamApply is left unchanged, and the
     * failure is visible only through the base class's dialog and error holders.
     */
    fun postSubjectExamApply(map: Map<String, String>) {
        val disposable: Disposable = RxHttp.postBody(BaseUrl.Url_Subject_Exam_Apply)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s -> subjectExamApply.setValue(s) }) { throwable ->
                getShowDialog().setValue(false)
                getError().setValue(throwable.message)
            }
        addDisposable(disposable)
    }

    fun getSubjectExamQuestion(): MutableLiveData<String> {
        return subjectExamQuestion
    }

    fun setSubjectExamQuestion(subjectExamQuestion: MutableLiveData<String>) {
        this.subjectExamQuestion = subjectExamQuestion
    }

    /**
     * Follows the same flow as postSubjectExamApply against the question endpoint, and writes
     * successes to subjectExamQuestion.
     */
    fun postSubjectExamQuestion(map: Map<String, String>) {
        val disposable: Disposable = RxHttp.postBody(BaseUrl.Url_Subject_Exam_Question)
            .setBody(map)
            .asResponse(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s -> subjectExamQuestion.setValue(s) }) { throwable ->
                getShowDialog().setValue(false)
                getError().setValue(throwable.message)
            }
        addDisposable(disposable)
    }


}
