/*
 * Opens a web page in its own screen. startMe puts the title and address in the intent, initView
 * sets the title and configures the WebView, and initData loads the address. Missing extras become
 * empty strings. The WebView is destroyed in onDestroy before the base class's onDestroy runs.
 */
package com.meldevel.yiqiexa.ui.web

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R

/**
 * 网页：标题栏显示传入的标题，WebView 打开传入的地址（用户协议、隐私政策）
 */
class WebActivity : BaseActivity<BaseViewModel>() {
    private val web: WebView by lazy { findViewById(R.id.web) }

    override fun setContentLayoutView() = R.layout.activity_web

    override fun initView() {
        setTvTitle(intent.getStringExtra("title").orEmpty())
        // Links inside the page open in this WebView rather than in a browser.
        web.webViewClient = WebViewClient()
        // JavaScript is enabled for every page loaded here.
        web.settings.javaScriptEnabled = true
    }

    override fun initData() {
        web.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun showError(errorMsg: Any) {
        Toast.makeText(mContext(), errorMsg.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        web.destroy()
        super.onDestroy()
    }

    companion object {
        fun startMe(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
