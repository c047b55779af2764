/*
 * Builds the agreement dialog. Its fixed text gets two tappable spans that open WebActivity on the
 * user agreement and privacy policy addresses. Agree stores true under the MMKV key "agreement"
 * and closes the dialog. Refuse closes the dialog and finishes the host activity.
 */
package com.meldevel.yiqiexa.ui.log_in.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.web.WebActivity
import com.tencent.mmkv.MMKV

/**
 * 用户协议和隐私政策弹窗：同意后记住（MMKV "agreement"），不同意则关闭应用
 */
class AgreementDialog(private val activity: Activity) : Dialog(activity, R.style.PublicDialog) {

    init {
        setContentView(R.layout.dialog_agreement)
        // Only the two buttons close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let {
            val attributes = it.attributes
            // Uses 80% of the screen width, e.g. 1080 px becomes 864 px.
            attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            it.attributes = attributes
        }

        val tvContent = findViewById<TextView>(R.id.tv_content)
        // Each link name must appear exactly as written in this text, because addLink finds it
        // with indexOf.
        val content = "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读" +
                "《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。" +
                "点击“同意”即表示您已阅读并同意上述协议。"
        val span = SpannableStringBuilder(content)
        addLink(span, content, "《用户协议》", BaseUrl.USER_URL)
        addLink(span, content, "《隐私政策》", BaseUrl.PRIVACY_URL)
        // Without LinkMovementMethod the ClickableSpans get no taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight removes the tap highlight behind the links.
        tvContent.highlightColor = Color.TRANSPARENT
        tvContent.text = span

        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Consent is stored as true under "agreement". Refuse writes nothing, so the key keeps
            // whatever value it had.
            MMKV.defaultMMKV().encode("agreement", true)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            dismiss()
            // Finishing the passed activity, not only the dialog, is what closes the page behind
            // it.
            activity.finish()
        }
    }

    /**
     * 书名号中的文字可点击，打开对应网页；标题去掉书名号
     */
    private fun addLink(span: SpannableStringBuilder, content: String, name: String, url: String) {
        // Only the first occurrence is linked, and name must be present: indexOf would give -1 and
        // setSpan would throw.
        val start = content.indexOf(name)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The title drops the first and last character, e.g. 《用户协议》 gives 用户协议.
                WebActivity.startMe(context, name.substring(1, name.length - 1), url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Each time the span is drawn, the link gets colour #EF622A and no underline.
                ds.color = Color.parseColor("#EF622A")
                ds.isUnderlineText = false
            }
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
