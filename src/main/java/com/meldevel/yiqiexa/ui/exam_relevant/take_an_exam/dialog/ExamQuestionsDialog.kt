/*
 * Question picker. Init builds one radio button per list entry, in list order, and checks the
 * first; the confirm button only runs the callback and does not close the dialog. The caller then
 * reads getExamQuestionsID, which maps the checked button back to its list entry by position.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean

/**
 * 考题：列出可选的考题，单选，默认选中第一篇；确定时回调，getExamQuestionsID 给出选中那篇的 id
 */
class ExamQuestionsDialog(
    activity: Activity,
    private val list: ArrayList<ExamDetailsBean.ExamQuestionsDTO>
) : Dialog(activity, R.style.PublicDialog) {

    private val rgQuestions: RadioGroup
    private val tvSure: TextView
    private var sureOnClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exam_questions, null, false)
        setContentView(view)
        rgQuestions = view.findViewById(R.id.ll)
        tvSure = view.findViewById(R.id.tv_sure)
        for (question in list) {
            val radioButton = RadioButton(activity)
            radioButton.id = View.generateViewId()
            // A null or empty tag shows the name alone; tag "A" with name "B" shows "A：B".
            radioButton.text = if (TextUtils.isEmpty(question.tag)) question.name else "${question.tag}：${question.name}"
            radioButton.textSize = 15f
            radioButton.setPadding(0, 16, 0, 16)
            rgQuestions.addView(radioButton)
        }
        if (rgQuestions.childCount > 0) {
            // Skipped for an empty list, which leaves nothing checked, so the id lookup falls
            // through to the empty string.
            rgQuestions.check(rgQuestions.getChildAt(0).id)
        }
        tvSure.setOnClickListener { sureOnClick?.invoke() }
    }

    fun setSureOnClick(onClick: () -> Unit) {
        sureOnClick = onClick
    }

    /**
     * 选中考题的 id；没有考题时为空串
     */
    fun getExamQuestionsID(): String {
        for (i in 0 until rgQuestions.childCount) {
            // Child i is the button built for list[i] by the loop in init, so a match at i yields
            // that entry's id; a null id becomes an empty string.
            if (rgQuestions.getChildAt(i).id == rgQuestions.checkedRadioButtonId) {
                return list[i].id ?: ""
            }
        }
        return ""
    }
}
