/*
 * Fetches one guide for ContentDisplayActivity. A GET with typeId and orgId returns a single
 * BasicWebBean, delivered on the main thread into basicWebGuide. showDialog is set true before the
 * request and false on either outcome. On failure the message goes to error and basicWebGuide
 * keeps its previous value, so the page keeps its layout text.
 */
package com.meldevel.yiqiexa.ui.grade_text.second_level

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.bean.BasicWebBean
import com.meldevel.yiqiexa.network.errorMsg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class ContentDisplayViewModel : BaseViewModel() {
    var basicWebGuide = MutableLiveData<BasicWebBean>() //指南内容

    /**
     * 按 typeId 取校区的指南（1 考生指南，2 考试流程，3 考务通知）
     */
    fun getGuide(typeId: String, orgId: String) {
        showDialog.value = true
        addDisposable(
            RxHttp.get(BaseUrl.Url_Basic_Web_Guide)
                .add("typeId", typeId)
                .add("orgId", orgId)
                .asResponse(BasicWebBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    basicWebGuide.value = it
                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        )
    }
}
