/*
 * Runs the three requests behind changing a phone number: sending a verification code, checking a
 * code, and saving edited profile fields. Each method sets showDialog to true first, handles the
 * result on the main thread, and sets showDialog back to false on both success and failure. Each
 * method posts its outcome to its own LiveData and registers its subscription through
 * addDisposable. Failures also post a message to error. The three calls do not depend on each
 * other, and nothing here makes the check wait for a code to be sent.
 */
package com.meldevel.yiqiexa.ui.mine.general_settings.modify_phone

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class ModifyPhoneViewModel : BaseViewModel() {

    /**
     * Set to "success" only when the response code is 200; any other code leaves it unchanged and
     * sends the server message to error instead.
     */
    var commonCode = MutableLiveData<String>()
    /**
     * Receives true when the call succeeds and false when it fails, so an observer sees every
     * outcome, unlike commonCode.
     */
    var commonCheck = MutableLiveData<Boolean>()
    var studentEdit = MutableLiveData<Boolean>()

    /**
     * 发送验证码
     */
    fun getCommonCode(phone: String) {
        showDialog.value = true
        val disposable = RxHttp.postForm(BaseUrl.Url_Common_Code)
            .addPath("phone",phone)
            .setAssemblyEnabled(false)
            .asClass<BaseResponse<Any>>()
            .observeOn(AndroidSchedulers.mainThread())//在主线程回调
            .subscribe({
                showDialog.value = false
                // asClass parses the whole BaseResponse, so a reply carrying a non-200 code still
                // comes to this success callback and is sorted here by its code field.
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

    /**
     * 验证码验证
     */
    fun putCommonCheck(phone: String,code:String) {
        showDialog.value = true
        val disposable = RxHttp.postForm(BaseUrl.Url_Common_Check)
            .addPath("phone",phone)
            .addPath("code",code)
            .setAssemblyEnabled(false)
            .asResponse<String>()
            .observeOn(AndroidSchedulers.mainThread())//在主线程回调
            .subscribe({
                showDialog.value = false
                commonCheck.value = true
            }, {
                showDialog.value = false
                commonCheck.value = false
                error.value = it.message
            })
        addDisposable(disposable)
    }

    /**
     * 修改个人信息
     */
    fun putStudentEdit(map: Map<String, String>) {
        showDialog.value = true
        // The map is sent as the body of a PUT, with its keys exactly as the caller supplied them;
        // studentEdit then reports true or false like commonCheck.
        val disposable = RxHttp.putBody(BaseUrl.Url_Student_Edit)
            .setBody(map)
            .asResponse<String>()
            .observeOn(AndroidSchedulers.mainThread())//在主线程回调
            .subscribe({
                showDialog.value = false
                studentEdit.value = true
            }, {
                showDialog.value = false
                studentEdit.value = false
                error.value = it.message
            })
        addDisposable(disposable)
    }

}
