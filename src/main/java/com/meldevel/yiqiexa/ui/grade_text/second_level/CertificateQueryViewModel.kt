/*
 * Runs the certificate query for CertificateQueryActivity. It sends one GET to the student's
 * certificate list, with the name and card number as query parameters, and posts the results to
 * certificateList on the main thread. The loading flag showDialog is raised before the request and
 * lowered on both success and failure. A failure posts its message to error instead and leaves
 * certificateList unchanged.
 */
package com.meldevel.yiqiexa.ui.grade_text.second_level

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.mine.certificate.bean.CertificateBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class CertificateQueryViewModel : BaseViewModel() {
    var certificateList = MutableLiveData<List<CertificateBean>>() //查询到的证书

    /**
     * 证书查询：学生的证书中，持证人姓名与证件号码都相符的那些
     */
    fun getCertificateList(studentId: String, name: String, cardNumber: String) {
        showDialog.value = true
        addDisposable(
            RxHttp.get(BaseUrl.Url_Certificate_List)
                .addPath("studentId", studentId)
                .add("name", name)
                .add("cardNumber", cardNumber)
                .asResponseList(CertificateBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    certificateList.value = it
                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        )
    }
}
