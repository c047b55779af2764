/*
 * Time-up notice that cannot be cancelled. Its one button dismisses the dialog and then runs the
 * callback given to setSureOnClick.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.yiqiexa.R

/**
 * 考试时间已到：不能点外面或返回关闭，只能点按钮提交；点按钮后关闭并回调
 */
class ExamIsOverDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private val tvSure: TextView
    private var sureOnClick: (() -> Unit)? = null

    init {
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_exam_is_over, null, false)
        setContentView(view)
        tvSure = view.findViewById(R.id.tv_sure)
        tvSure.setOnClickListener {
            dismiss()
            // If no callback was set, the dialog just closes and nothing further happens.
            sureOnClick?.invoke()
        }
    }

    fun setSureOnClick(onClick: () -> Unit) {
        sureOnClick = onClick
    }
}
