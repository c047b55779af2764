/*
 * Final notice after the work is submitted. Cancel is disabled, so the button is the one way out;
 * it closes the dialog and then runs the optional callback set through setButtonOnClick.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.yiqiexa.R

/**
 * 考试完成、作品已提交：只有一个按钮，不能点外面或返回关闭，点按钮后关闭并回调（去考试详情）
 */
class EndOfExamDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private val tvButton: TextView
    private var buttonOnClick: (() -> Unit)? = null

    init {
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_end_of_exam, null, false)
        setContentView(view)
        tvButton = view.findViewById(R.id.tv_button)
        tvButton.setOnClickListener {
            dismiss()
            // Null when no callback was set, in which case the tap only closes the dialog.
            buttonOnClick?.invoke()
        }
    }

    fun setButtonOnClick(onClick: () -> Unit) {
        buttonOnClick = onClick
    }
}
