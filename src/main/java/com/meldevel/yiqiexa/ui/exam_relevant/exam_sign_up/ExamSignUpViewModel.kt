/*
 * Loads the exams a campus offers for sign-up and checks a redemption code, publishing each result
 * on its own LiveData for the screen to observe. Both requests are registered with addDisposable
 * and switch back to the main thread before setting values. A failure puts a readable message into
 * error through errorMsg.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamSignUpBean
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamTicketCheckBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ExamSignUpViewModel : BaseViewModel() {
    private val examList = MutableLiveData<List<ExamSignUpBean>>() //可报名的考试（一页）
    private val examTicketCheck = MutableLiveData<ExamTicketCheckBean>() //兑换码所属考试

    fun getExamList(): MutableLiveData<List<ExamSignUpBean>> {
        return examList
    }

    fun getExamTicketCheck(): MutableLiveData<ExamTicketCheckBean> {
        return examTicketCheck
    }

    /**
     * 校区的考试列表，每页 10 条
     */
    fun getExamList(orgId: String, pageNum: Int) {
        // pageNum comes from the caller; with pageSize 10, pageNum 3 asks for rows 21 to 30.
        addDisposable(
            RxHttp.get(BaseUrl.Url_Exam_List)
                .add("orgId", orgId)
                .add("pageNum", pageNum)
                .add("pageSize", 10)
                .asPagingResponseList(ExamSignUpBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ examList.value = it }, {
                    error.value = it.errorMsg
                    // An empty page stops the refresh spinner and the load-more footer.
                    examList.value = ArrayList()
                })
        )
    }

    /**
     * 兑换码校验：查出兑换码所属的考试
     */
    fun putExamTicketCheck(number: String) {
        // The dialog flag is set before the request and cleared on both the success and failure
        // paths.
        showDialog.value = true
        addDisposable(
            RxHttp.get(BaseUrl.Url_Exam_Ticket_Check)
                .addPath("number", number)
                .asResponse(ExamTicketCheckBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    examTicketCheck.value = it
                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        )
    }
}
