package com.meldevel.yiqiexa.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.meldevel.yiqiexa.R

/**
 * 考试流程: shows the process guide before an online exam. The sure button only calls back and
 * leaves the dialog open; the caller closes it when the next step (the commitment) arrives.
 *
 * @param content the guide's content, HTML or plain text
 */
class GradingProcessDialog(context: Context, content: String) :
    Dialog(context, R.style.PublicDialog) {

    private var sureOnClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_grading_process, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_content).text =
            HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { sureOnClick?.invoke() }

        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window!!.attributes = attributes
    }

    fun setSureOnClick(listener: () -> Unit) {
        sureOnClick = listener
    }
}
