/*
 * Runs before any screen to start MMKV, to track the most recently resumed activity, and to set up
 * RxHttp with one OkHttp client and a base URL from manifest meta-data. Every RxHttp request then
 * passes through the parameter hook, which reads the saved token at send time.
 */
package com.meldevel.pedestal_library

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

/**
 * Starts MMKV and RxHttp, and keeps the activity on top for ResponseParser's 403 handling.
 * The server address is the manifest's meta-data "server_url".
 */
class MyApplication : Application() {

    companion object {
        /** The last resumed activity, until it is destroyed; read from network threads. */
        @Volatile
        @JvmStatic
        var nowTopActivity: Activity? = null
    }

    override fun onCreate() {
        super.onCreate()
        // This must come before anything reads MMKV, including the request hook below.
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(TopActivityCallbacks())

        val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // metaData is null when the manifest declares no meta-data at all, so a missing bundle and
        // a missing key both end startup with this exception.
        val serverUrl = appInfo.metaData?.getString("server_url")
            ?: throw IllegalStateException("AndroidManifest.xml has no meta-data \"server_url\"")
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        RxHttpPlugins.init(client)
            .setBaseUrl(serverUrl)
            .setOnParamAssembly { param ->
                // 登录后的每个请求带上 token（setAssemblyEnabled(false) 的请求除外）
                val token = MMKV.defaultMMKV().decodeString("user_token")
                // The token is read on each request, so a token saved at login applies at once and
                // a cleared token drops the header.
                if (!token.isNullOrEmpty()) {
                    param.addHeader("Authorization", "Bearer $token")
                }
            }
    }

    private class TopActivityCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            nowTopActivity = activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The field is cleared only when the destroyed activity is the current one: if A
            // resumes, then B resumes, destroying A leaves B in place.
            if (nowTopActivity === activity) nowTopActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
