/*
 * Fetches one page of campus archive files for the list screen. The screen tracks the page number,
 * and this call only reports each page through fileList.
 */
package com.meldevel.yiqiexa.ui.grade_text.exam_data

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ExamInfoViewModel : BaseViewModel() {
    var fileList = MutableLiveData<List<ExamInfoListBean>>() //考试资料（一页）

    /**
     * 校区的考试资料，每页 10 条
     */
    fun getFileList(orgId: String, pageNum: Int) {
        // No loading flag is used here; the list screen's refresh spinner and load-more footer
        // show progress instead.
        addDisposable(
            RxHttp.get(BaseUrl.Url_File_App_List)
                .add("orgId", orgId)
                .add("pageNum", pageNum)
                .add("pageSize", 10)
                .asPagingResponseList(ExamInfoListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fileList.value = it }, {
                    error.value = it.errorMsg
                    // An empty page stops the refresh spinner and the load-more footer.
                    fileList.value = ArrayList()
                })
        )
    }
}
