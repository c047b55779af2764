package com.meldevel.yiqiexa.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.meldevel.yiqiexa.R

/**
 * 考试承诺书: the student must agree before entering the exam. Agreeing calls the listener, which
 * closes the dialog itself; cancelling just closes it.
 *
 * @param content the commitment's content, HTML or plain text
 */
class CommitmentDialog(context: Context, content: String) : Dialog(context, R.style.PublicDialog) {

    interface OnSureClickListener {
        fun onSureClick()
    }

    private var onSureClickListener: OnSureClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_commitment, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_content).text =
            HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            onSureClickListener?.onSureClick()
        }

        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
        window!!.attributes = attributes
    }

    fun setOnSureClickListener(listener: OnSureClickListener) {
        onSureClickListener = listener
    }
}
