/*
 * Binds one judge's name, score and comment into the row's three text views, with no click
 * handling or state of its own.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean

/**
 * 成绩中的评委列表：评委、评分和评语各一行
 */
class ResultAdapter : BaseQuickAdapter<ExamDetailsBean.ExamJudgeDTO, BaseViewHolder>(R.layout.item_result) {

    override fun convert(holder: BaseViewHolder, item: ExamDetailsBean.ExamJudgeDTO) {
        holder.setText(R.id.tv_examiner, item.judgeName)
        holder.setText(R.id.tv_result, item.result)
        holder.setText(R.id.tv_content, item.comment)
    }
}
