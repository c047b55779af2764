/*
 * Backs the user-info screen by running RxHttp requests whose results are observed on the main
 * thread and then written to LiveData fields, or to error on failure. Each subscription is handed
 * to addDisposable so the base class can dispose it. The showDialog flag is raised and lowered
 * around some of the calls. Student profiles are cached as JSON in MMKV, and the
 * province/city/district list is saved to a text file in app-specific storage.
 */
package com.meldevel.yiqiexa.ui.mine.user_info

import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseResponse
import com.meldevel.yiqiexa.bean.UploadFilesBean
import com.meldevel.yiqiexa.network.errorMsg
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.RandomAccessFile

import rxhttp.wrapper.param.RxHttp

class UserInfoViewModel: BaseViewModel() {

    //用户信息
    var userStudent = MutableLiveData<StudentBean>()

    //获取用户信息并缓存到本地
    fun getUserStudentData(userID: String) {
        // The loading flag is raised before the request; both the success lambda and the error
        // lambda lower it again.
        showDialog.value = true
        val disposable =
            RxHttp.get(BaseUrl.Url_User_Student)
                .addPath("id", userID)
                .asResponse(StudentBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    val mmkv = MMKV.defaultMMKV()
                    // The student is stored as JSON under "user_student"; if defaultMMKV returns
                    // null, the safe call skips caching but userStudent is still updated.
                    mmkv?.encode("user_student", Gson().toJson(it))
                    userStudent.value = it

                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        addDisposable(disposable)
    }




    //通用上传接口
    var commonUpload = MutableLiveData<UploadFilesBean>()

    //获取省市区数据并写入缓存文件
    fun getCommonPcd() {
        // setAssemblyEnabled(false) opts this request out of RxHttp's global parameter assembly,
        // and asClass returns the raw BaseResponse envelope so that code can be checked here.
        val disposable = RxHttp.get(BaseUrl.Url_Common_Pcd).setAssemblyEnabled(false)
            .asClass(BaseResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Server-side failures arrive as a normal response with a code other than 200 and
                // are reported through msg; transport failures reach the second lambda instead.
                if(it.code == 200){
                    // Only the data field is re-serialised, so the file holds that JSON without
                    // the code/msg envelope.
                    val string = Gson().toJson(it.data)
                    writeTxtToFile(string)
                }else{
                    error.value = it.msg
                }
            }, {
                error.value = it.message
            })
        addDisposable(disposable)
    }
    private fun writeTxtToFile(strcontent: String){
        // The file name is fixed under the app's external Downloads folder, so each successful
        // fetch targets the same file.
        val strFilePath = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/缓存文件/CityBean.txt"
        try {
            val file = File(strFilePath)
            // Parent directories are created only when the file does not exist yet.
            if (!file.exists()) {
                val dir = file.parentFile
                dir.mkdirs()
                file.createNewFile()
            }
            // Mode "rwd" syncs content writes to storage, and use closes the file even if the
            // write throws.
            RandomAccessFile(file, "rwd").use { raf ->
                // Emptied first, so repeated calls replace the JSON instead of adding a copy.
                raf.setLength(0)
                // Kotlin's toByteArray defaults to UTF-8, so the Chinese text is stored as UTF-8.
                raf.write(strcontent.toByteArray())
            }
        } catch (e: Exception) {
            // Failures are only logged and are never posted to error, so observers get no signal.
            Log.e("TestFile", "Error on write File:$e")
        }
    }


    /**
     * Sends the content at uri as the multipart part "file" and ignores upload progress; only a
     * code of 200 reaches commonUpload.
     */
    fun putCommonUpload(uri : Uri) {
        val disposable =
            RxHttp.postForm(BaseUrl.Url_Common_Upload)
                .addPart(mActivity, "file", uri)
                .setAssemblyEnabled(false)
                .upload(AndroidSchedulers.mainThread()) {

                }
                .asClass(UploadFilesBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.code==200){
                        commonUpload.value = it
                    }else{
                        error.value = it.msg
                    }
                }, {
                    error.value = it.message
                })
        addDisposable(disposable)
    }

    /**
     * Lets the view toggle the shared loading flag itself, for example around putStudentEdit,
     * which never raises it.
     */
    fun showDialog(isShow: Boolean){
        showDialog.value = isShow
    }

    //修改用户资料
    var studentEdit = MutableLiveData<String>()
    fun putStudentEdit(map: Map<String, String>){
        val disposable =
            RxHttp.putBody(BaseUrl.Url_Student_Edit)
                .setBody(map)
                .asResponse(String::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The body is not inspected, so observers learn only that the edit succeeded.
                    studentEdit.value = "success"
                }, {
                    showDialog(false)
                    error.value = it.message
                })
        addDisposable(disposable)
    }


    // 获取学生信息
    fun getUserStudent(userID: String){
        // Unlike getUserStudentData, this refreshes the cache without touching userStudent. It
        // then broadcasts "refresh_student" and finishes the hosting activity.
        val disposable =
            RxHttp.get(BaseUrl.Url_User_Student)
                .addPath("id", userID)
                .asResponse(StudentBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDialog.value = false
                    val mmkv = MMKV.defaultMMKV()
                    mmkv?.encode("user_student", Gson().toJson(it))
                    LiveEventBus.get<String>("refresh_student").post("refresh_student")
                    mActivity.finish()
                }, {
                    showDialog.value = false
                    error.value = it.errorMsg
                })
        addDisposable(disposable)
    }

    var studentCampusBind = MutableLiveData<String>()
    fun postStudentCampusBind(orgNumber: String) {
        showDialog.value = true
        val disposable =
            RxHttp.postForm(BaseUrl.Url_Student_Campus_Bind)
                .addPath("orgNumber", orgNumber)
                .asResponse(String::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Listeners on this key are notified before studentCampusBind reports success.
                    LiveEventBus.get<String>("refresh_binding_campus").post("refresh_binding_campus")
                    showDialog.value = false
                    studentCampusBind.value = "success"
                }, {
                    showDialog(false)
                    error.value = it.message
                })
        addDisposable(disposable)
    }

}
