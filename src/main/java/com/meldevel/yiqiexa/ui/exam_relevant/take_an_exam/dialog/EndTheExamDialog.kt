/*
 * Confirmation dialog used during the exam. The constructor fills in the message and restyles the
 * confirm button. Cancel only dismisses, while confirm dismisses and then runs the callback
 * registered by setSureOnClick; a tap before that registration only dismisses.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldevel.yiqiexa.R

/**
 * 考试中的二次确认：显示 content，确定按钮的文字和颜色（颜色资源 id）可换；取消只关闭弹框，
 * 确定先关闭弹框再回调
 */
class EndTheExamDialog(
    context: Context,
    content: String,
    sureText: String = "确定",
    sureColor: Int = R.color.color_EF622A
) : Dialog(context, R.style.PublicDialog) {

    private val tvContent: TextView
    private val tvCancel: TextView
    private val tvSure: TextView
    private var sureOnClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_end_the_exam, null, false)
        setContentView(view)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvSure = view.findViewById(R.id.tv_sure)
        tvContent.text = content
        tvSure.text = sureText
        // sureColor is resolved as a color resource id, so a raw ARGB value passed here would name
        // no resource and the lookup would throw.
        tvSure.setTextColor(ContextCompat.getColor(context, sureColor))
        tvCancel.setOnClickListener { dismiss() }
        tvSure.setOnClickListener {
            dismiss()
            sureOnClick?.invoke()
        }
    }

    fun setSureOnClick(onClick: () -> Unit) {
        sureOnClick = onClick
    }
}
