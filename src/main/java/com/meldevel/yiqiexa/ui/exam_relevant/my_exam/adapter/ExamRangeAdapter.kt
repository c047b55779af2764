/*
 * Binds each exam-range entry's name and toggles its question marker from the completed flag
 * together with the item's isCheck.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean

/**
 * 考试范围列表：每行一篇；可进入考场（completed 为 1）时，本场可选的考题（isCheck 为 1）标出“考题”
 */
class ExamRangeAdapter : BaseQuickAdapter<ExamDetailsBean.ExamQuestionsDTO, BaseViewHolder>(R.layout.item_exam_range) {

    private var completed = 0

    /**
     * 在 setList 之前调用；之后改动需重新 setList 才会显示
     */
    fun setCompleted(completed: Int) {
        this.completed = completed
    }

    override fun convert(holder: BaseViewHolder, item: ExamDetailsBean.ExamQuestionsDTO) {
        holder.setText(R.id.tv_name, item.name)
        // The marker is hidden unless both are 1: with completed 0 every row hides it, and with
        // completed 1 only isCheck 1 rows show it.
        holder.setGone(R.id.tv_status, !(completed == 1 && item.isCheck == 1))
    }
}
