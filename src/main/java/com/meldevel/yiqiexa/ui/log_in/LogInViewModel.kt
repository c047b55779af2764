/*
 * Runs the login screen's network flow: it requests an SMS code, then logs in by password or by
 * code. A successful login starts a chain of requests: the token is saved, the user profile is
 * fetched, then the student record is fetched. Each result is stored in the default MMKV instance,
 * and `logIn` is set only when the last step succeeds. The `showDialog` flag opened by a login
 * call stays true across the whole chain and is cleared on whichever path ends it. Every
 * subscription is handed to `addDisposable`.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.bean.TokenBean
import com.meldevel.pedestal_library.bean.UserBean
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse
import com.meldevel.yiqiexa.network.errorMsg
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class LogInViewModel : BaseViewModel() {
    /**
     * Set to "success" only when the code request answers with code 200; any other code or a
     * request failure goes to `error` instead.
     */
    var commonCode = MutableLiveData<String>()
    /**
     * Set to "success" only after token, profile and student have all been fetched and stored.
     */
    var logIn = MutableLiveData<String>()

    fun getCommonCode(phone: String) {
        // Each of the two callbacks below clears this flag, so the dialog closes on success, on a
        // non-200 reply and on a request failure.
        showDialog.value = true
        val disposable =
            RxHttp.postForm(BaseUrl.Url_Common_Code)
                .addPath("phone", phone)
                .setAssemblyEnabled(false)
                .asClass<BaseResponse<Any>>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comm ->
                    if (comm.code == 200) {
                        commonCode.value = "success"
                    } else {
                        error.value = comm.msg
                    }
                    showDialog.value = false
                }, {
                    error.value = it.message
                    showDialog.value = false
                })
        // Registered with `BaseViewModel` so the subscription is tracked there rather than left
        // loose.
        addDisposable(disposable)
    }

    /**
     * 密码登录
     */
    fun loginPassword(username: String, password: String) {
        // Both fields are sent together as the request body of the password login.
        var map: MutableMap<String, String> = HashMap()
        map["username"] = username
        map["password"] = password

        showDialog.value = true
        val disposable =
            RxHttp.postBody(BaseUrl.Url_LogIn_PW)
                .setBody(map)
                .asClass<TokenBean>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tokenBean ->
                    if (tokenBean.code == null || tokenBean.code != 200) {
                        // A missing code counts as a failure just like a non-200 code; the message
                        // is shown as a Toast here rather than posted to `error`.
                        showDialog.value = false
                        Toast.makeText(mActivity, tokenBean.msg, Toast.LENGTH_SHORT).show()
                    } else {
                        val kv = MMKV.defaultMMKV()
                        // The token is saved under "user_token" before `getUserProfile` is called,
                        // and the dialog is deliberately left open for the follow-up requests.
                        kv?.encode("user_token", tokenBean.token)
                        getUserProfile()
                    }
                }, {
                    showDialog.value = false
                    error.value = it
                })
        addDisposable(disposable)
    }

    /**
     * Same flow as `loginPassword`, but the SMS code goes under "code" and the request hits the
     * SMS login address.
     */
    fun loginCode(username: String, code: String) {
        var map: MutableMap<String, String> = HashMap()
        map["username"] = username
        map["code"] = code

        showDialog.value = true
        val disposable =
            RxHttp.postBody(BaseUrl.Url_LogIn_SMS)
                .setBody(map)
                .asClass<TokenBean>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tokenBean ->
                    if (tokenBean.code == null || tokenBean.code != 200) {
                        showDialog.value = false
                        Toast.makeText(mActivity, tokenBean.msg, Toast.LENGTH_SHORT).show()
                    } else {
                        val kv = MMKV.defaultMMKV()
                        kv?.encode("user_token", tokenBean.token)
                        getUserProfile()
                    }
                }, {
                    showDialog.value = false
                    error.value = it
                })
        addDisposable(disposable)
    }

    /**
     * 获取用户信息
     */
    private fun getUserProfile() {
        // Second step of the chain, reached only from a successful login; its failure path ends
        // the chain and closes the dialog.
        val disposable = RxHttp.get(BaseUrl.Url_User_Profile)
            .asResponse(UserBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val kv = MMKV.defaultMMKV()
                // The profile is stored as Gson JSON under "user_data", and its `userId` then
                // selects the student record to fetch.
                kv?.encode("user_data", Gson().toJson(it))
                getUserStudent(it.userId.toString())
            }, {
                showDialog.value = false
                error.value = it.errorMsg
            })
        addDisposable(disposable)
    }


    /**
     * 当前登录用户学员信息
     */
     private fun getUserStudent(userID: String) {
         val disposable = RxHttp.get(BaseUrl.Url_User_Student)
             .addPath("id", userID)
             .asResponse(StudentBean::class.java)
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe({
                 // This is the only place the login dialog is closed on success.
                 showDialog.value = false
                 val kv = MMKV.defaultMMKV()
                 kv?.encode("user_student", Gson().toJson(it))
                 // Observers of `logIn` can rely on "user_token", "user_data" and "user_student"
                 // all having been written by this point.
                 logIn.value = "success"
             }, {
                 showDialog.value = false
                 error.value = it.errorMsg
             })
         addDisposable(disposable)
     }
}
