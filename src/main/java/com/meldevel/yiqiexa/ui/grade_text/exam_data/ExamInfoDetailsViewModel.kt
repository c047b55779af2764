/*
 * Loads one archive file by id for the details screen, publishing it to fileDetail or the error
 * text to error.
 */
package com.meldevel.yiqiexa.ui.grade_text.exam_data

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ExamInfoDetailsViewModel : BaseViewModel() {
    var fileDetail = MutableLiveData<ExamInfoListBean>() //资料详情

    fun getFileDetail(id: String) {
        // The loading flag goes up here and is lowered on both success and failure.
        showDialog.value = true
        addDisposable(
            RxHttp.get(BaseUrl.Url_Archive_File)
                .addPath("id", id)
                .asResponse(ExamInfoListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    fileDetail.value = it
                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        )
    }
}
