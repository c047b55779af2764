/*
 * Wraps two network calls of the password-reset flow, one that asks for a verification code for a
 * phone number and one that submits username, code and new password, and reports results through
 * LiveData. Each call sets showDialog to true before the request and observes the response on the
 * main thread. It clears showDialog on either outcome, then posts a "success" marker to its own
 * LiveData or a message to error.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class ForgetPasswordViewModel : BaseViewModel() {
    //获取验证码
    var commonCode = MutableLiveData<String>()
    /**
     * The phone number goes into the request through addPath. A response code other than 200
     * counts as failure, and its msg is posted to error.
     */
    fun getCommonCode(phone: String) {
        showDialog.value = true
        val disposable =
            RxHttp.postForm(BaseUrl.Url_Common_Code)
                .addPath("phone", phone)
                .asClass(BaseResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    if (it.code == 200) {
                        commonCode.value = "success"
                    } else {
                        error.value = it.msg
                    }
                }, {
                    showDialog.value = false
                    error.value = it.message
                })
        addDisposable(disposable)
    }

    //登录重置密码
    var loginReset = MutableLiveData<String>()
    /**
     * Sends the three values as a map body. On code 200 it toasts the server message through
     * mActivity and only then sets loginReset, so observers react after the toast is queued.
     */
    fun putLoginReset(username: String, code: String, password: String) {
        val json: MutableMap<String, String> = HashMap()
        json["username"] = username
        json["code"] = code
        json["password"] = password
        showDialog.value = true
        val disposable =
            RxHttp.postBody(BaseUrl.Url_Login_Reset)
                .setBody(json)
                .asClass(BaseResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    if (it.code == 200) {
                        Toast.makeText(mActivity, it.msg, Toast.LENGTH_SHORT).show()
                        loginReset.value = "success"
                    } else {
                        error.value = it.msg
                    }
                }, {
                    showDialog.value = false
                    error.value = it.message
                })
        addDisposable(disposable)
    }
}
