package com.meldevel.yiqiexa.ui.mine.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

import com.meldevel.yiqiexa.R

/**
 * Asks for a campus (organisation) number. The sure button only calls back: the caller reads the
 * number with getInstitutionNumber() and decides whether to close the dialog.
 */
class BindingCampusDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private val edInstitutionNumber: EditText
    private val tvCancel: TextView
    private val tvSure: TextView
    private var sureOnClick: (() -> Unit)? = null

    init {
        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_binding_campus, null, false)
        setContentView(view)
        edInstitutionNumber = view.findViewById(R.id.ed_institution_number)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvSure = view.findViewById(R.id.tv_sure)

        // 80% of the screen width, e.g. 1080 px → 864 px.
        val window = window!!
        val attributes = window.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window.attributes = attributes

        tvCancel.setOnClickListener { dismiss() }
        tvSure.setOnClickListener { sureOnClick?.invoke() }
    }

    fun setSureOnClick(listener: () -> Unit) {
        sureOnClick = listener
    }

    /** 输入的机构编码（去掉首尾空格），未输入时为空字符串*/
    fun getInstitutionNumber(): String {
        return edInstitutionNumber.text.toString().trim()
    }
}
