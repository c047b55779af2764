/*
 * Loads a student's certificates with a GET to Url_Certificate_List, passing the student id as a
 * path parameter. Results go into certificateList on the main thread. showDialog is raised before
 * the call and cleared on both success and failure. A failure sets error and leaves
 * certificateList as it was.
 */
package com.meldevel.yiqiexa.ui.mine.certificate

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.mine.certificate.bean.CertificateBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class CertificateViewModel : BaseViewModel() {

    var certificateList = MutableLiveData<List<CertificateBean>>()

    /**
     * 学生证书列表
     */
    fun getCertificateList(studentId: String) {
        showDialog.value = true
        val disposable = RxHttp.get(BaseUrl.Url_Certificate_List)
            .addPath("studentId", studentId)
            .asResponseList(CertificateBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())//在主线程回调
            .subscribe({
                showDialog.value = false
                certificateList.value = it
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            })
        addDisposable(disposable)
    }
}
