/*
 * Runs the sign-up screen's network calls: uploading a picked file, caching a region list to a
 * local text file, and a three-step registration chain that ends by opening MainActivity. Each
 * request follows the same pattern: results are observed on the main thread, a non-200 code or a
 * thrown error is posted to `error`, and the subscription goes to `addDisposable`. `showDialog` is
 * set true when a user-facing request starts. It is set false on every failure branch and, for
 * registration, only after the last step finishes. The registration steps must run in order:
 * `postStudentRegister` leads to `getUserProfile`, which leads to `getUserStudent`.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.bean.UserBean
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse
import com.meldevel.yiqiexa.bean.UploadFilesBean
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.bean.RegisterBean
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.RandomAccessFile

import rxhttp.wrapper.param.RxHttp

class WriteInfoViewModel : BaseViewModel() {


    /**
     * Receives only upload responses whose code is 200; any other code goes to `error` instead.
     */
    var commonUpload = MutableLiveData<UploadFilesBean>()


    /**
     * Sends the content behind `uri` as the multipart part "file". The progress callback is empty,
     * so the dialog is the only feedback until one of the two callbacks hides it.
     */
    fun putCommonUpload(uri: Uri) {
        showDialog.value = true

        RxHttp.postForm(BaseUrl.Url_Common_Upload)
            .addPart(mActivity, "file", uri)
            .setAssemblyEnabled(false)
            .upload(AndroidSchedulers.mainThread()) { }
            .asClass<UploadFilesBean>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showDialog.value = false
                    if (it.code == 200) {
                        commonUpload.value = it
                    } else {
                        error.value = it.msg
                    }
                },
                {
                    showDialog.value = false
                    error.value = it.message
                }
            )
            .let(::addDisposable)
    }

    /**
     * No loading dialog is shown here. On success only the `data` field is turned back into JSON
     * text and written to disk; nothing is posted to LiveData.
     */
    fun getCommonPcd() {
        RxHttp.get(BaseUrl.Url_Common_Pcd)
            .setAssemblyEnabled(false)
            .asClass<BaseResponse<Any>>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200) {
                    val str = Gson().toJson(it.data)
                    writeTxtToFile(str)
                } else {
                    error.value = it.msg
                }
            }, {
                error.value = it.message
            })
            .let(::addDisposable)
    }

    /**
     * The target is "缓存文件/CityBean.txt" under the app's external Downloads directory. Any
     * exception is only logged, so callers never learn that the write failed.
     */
    private  fun writeTxtToFile(strContent: String) {
        val strFilePath = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            .toString() + "/缓存文件/" + "CityBean" + ".txt"
        try {
            val file = File(strFilePath)
            if (!file.exists()) {
                // The parent folders must exist first, because `createNewFile` fails when the
                // directory is missing.
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // "rwd" writes content through to storage synchronously. The file is emptied first, so
            // it holds just this one JSON document, and closed however the write ends.
            RandomAccessFile(file, "rwd").use { raf ->
                raf.setLength(0)
                raf.write(strContent.toByteArray())
            }
        } catch (e: Exception) {
            Log.e("TestFile", "Error on write File:$e")
        }
    }


    /**
     * On success the dialog stays up on purpose: the chain continues, and `getUserStudent` or a
     * failure branch hides it.
     */
    fun postStudentRegister(map: HashMap<String, String>) {
        showDialog.value = true

        RxHttp.postBody(BaseUrl.Url_Student_Register)
            .setAssemblyEnabled(false)
            .setBody(map)
            .asClass<RegisterBean>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean.code == 200) {
                    // The token is saved under "user_token" before the profile request is issued.
                    MMKV.defaultMMKV()?.encode("user_token", bean.token)
                    getUserProfile()
                } else {
                    showDialog.value = false
                    error.value = bean.msg
                }
            }, {
                showDialog.value = false
                error.value = it.message
            }).let(::addDisposable)
    }

    /**
     * `asResponse` yields the unwrapped `UserBean`. It is saved as JSON under "user_data", and its
     * `userId` feeds the next step.
     */
    private fun getUserProfile() {
        RxHttp.get(BaseUrl.Url_User_Profile)
            .asResponse(UserBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                MMKV.defaultMMKV()?.encode("user_data", Gson().toJson(bean))
                getUserStudent(bean.userId.toString())
            }, {
                showDialog.value = false
                Log.e("XXX", "getUserProfile: $it")
                error.value = it
            }).let(::addDisposable)
    }

    /**
     * `userID` fills the "id" path parameter of the student endpoint.
     */
    private fun getUserStudent(userID: String) {
        RxHttp.get(BaseUrl.Url_User_Student)
            .addPath("id", userID)
            .asResponse(StudentBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                showDialog.value = false
                // The student record is saved before MainActivity is started, so all three keys
                // are written by the time the new task begins.
                MMKV.defaultMMKV()?.encode("user_student", Gson().toJson(bean))
                val intent = Intent(mActivity, MainActivity::class.java)
                //在新任务中启动 MainActivity，并清空原有的任务栈
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                mActivity.startActivity(intent)

            }, {
                showDialog.value = false
                error.value = it.errorMsg
            }).let(::addDisposable)
    }
}
