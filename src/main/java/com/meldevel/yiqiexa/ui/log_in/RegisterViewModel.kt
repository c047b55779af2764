/*
 * Sends the two sign-up requests for RegisterActivity and reports the results through LiveData.
 * Each call raises showDialog, posts a form, switches to the main thread and lowers showDialog on
 * both success and failure. A response code of 200 sets the matching LiveData to "success"; any
 * other code puts the server message into error, and a failed request puts the exception message
 * there.
 */
package com.meldevel.yiqiexa.ui.log_in

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class RegisterViewModel : BaseViewModel() {
    /**
     * Both fields only ever receive "success"; observers react to the event, not the text.
     */
    var commonCode = MutableLiveData<String>()
    var commonCheck = MutableLiveData<String>()

    /**
     * 获取验证码
     */
    fun getCommonCode(phone: String) {
        showDialog.value = true
        val disposable = RxHttp.postForm(BaseUrl.Url_Common_Code)
            .addPath("phone",phone)
            .asClass(BaseResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDialog.value = false
                if (it.code == 200) {
                    commonCode.value = "success"
                } else {
                    error.value = it.msg
                }
            },
                {
                    showDialog.value = false
                    error.value = it.message
                })
        // The subscription is handed to the base class instead of being kept here.
        addDisposable(disposable)
    }


    /**
     * 验证验证码
     */
    fun putCommonCheck(phone: String,code: String) {
        showDialog.value = true
        val disposable = RxHttp.postForm(BaseUrl.Url_Common_Check)
            .addPath("phone",phone)
            .addPath("code",code)
            .setAssemblyEnabled(false)
            .asClass(BaseResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDialog.value = false
                if (it.code == 200) {
                    commonCheck.value = "success"
                } else {
                    error.value = it.msg
                }
            },
                {
                    showDialog.value = false
                    error.value = it.message
                })
        // Registered the same way as the code request's subscription.
        addDisposable(disposable)
    }
}
