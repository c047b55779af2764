/*
 * Fetches one page of 10 of the student's signed-up exams and posts it to examList for
 * MyExamActivity to observe; failures set error from errorMsg.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.MyExamBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class MyExamViewModel : BaseViewModel() {
    var examList = MutableLiveData<List<MyExamBean>>() //我的考试（一页）

    /**
     * 学生报名的考试，每页 10 条
     */
    fun getExamList(pageNum: Int) {
        // The result is observed on the main thread so examList.value can be set directly, and the
        // subscription is kept through addDisposable.
        addDisposable(
            RxHttp.get(BaseUrl.Url_Subject_Exam_List)
                .add("pageNum", pageNum)
                .add("pageSize", 10)
                .asPagingResponseList(MyExamBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ examList.value = it }, {
                    error.value = it.errorMsg
                    // An empty page stops the refresh spinner and the load-more footer.
                    examList.value = ArrayList()
                })
        )
    }
}
