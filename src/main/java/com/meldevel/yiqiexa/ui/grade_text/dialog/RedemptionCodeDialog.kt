package com.meldevel.yiqiexa.ui.grade_text.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.meldevel.yiqiexa.R

/**
 * 兑换码报名: asks for the exam ticket code. The sure button only calls back; the caller reads
 * redemptionCode and decides whether to close the dialog.
 */
class RedemptionCodeDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private val edCode: EditText
    private var sureOnClick: (() -> Unit)? = null

    /** 输入的兑换码（去掉首尾空格），未输入时为空字符串 */
    val redemptionCode: String
        get() = edCode.text.toString().trim()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_redemption_code, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        edCode = view.findViewById(R.id.ed_code)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { sureOnClick?.invoke() }

        // 80% of the screen width.
        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.attributes = attributes
    }

    fun setSureOnClick(listener: () -> Unit) {
        sureOnClick = listener
    }
}
