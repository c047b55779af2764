/*
 * Binds each ExamSignUpBean to an item_exam_sign_up row, choosing an online or offline icon from
 * its type and filling five text labels. LoadMoreModule adds the list library's load-more support,
 * and tv_register is registered so its taps reach the host's child-click listener.
 */
package com.meldevel.yiqiexa.ui.grade_text.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamSignUpBean

class ExamSignUpAdapter : BaseQuickAdapter<ExamSignUpBean, BaseViewHolder>(R.layout.item_exam_sign_up), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_register)
    }

    override fun convert(holder: BaseViewHolder, bean: ExamSignUpBean) {
        // Exact string match: only a type of 线上 shows the online icon. Any other value, null
        // included, falls through to the offline icon.
        if (bean.type == "线上") {
            holder.setImageResource(R.id.iv_type, R.mipmap.icon_test_online)
        } else {
            holder.setImageResource(R.id.iv_type, R.mipmap.icon_test_offline)
        }
        holder.setText(R.id.tv_name, bean.name)
        // Each label is a string resource prefix plus the raw bean value. Kotlin's String plus
        // renders a null value as the text null.
        holder.setText(R.id.tv_campus_name, context.getString(R.string.title_campus_name) + bean.orgName)
                .setText(R.id.tv_detailed_address, context.getString(R.string.title_detailed_address_colon) + bean.orgAddress)
                .setText(R.id.tv_time, context.getString(R.string.title_examination_time) + bean.ksStartTime)
                .setText(R.id.tv_way, context.getString(R.string.title_examination_way) + bean.type)
    }
}
