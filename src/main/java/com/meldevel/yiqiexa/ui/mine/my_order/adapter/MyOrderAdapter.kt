/*
 * Binds each MyOrderBean to one item_my_order row and adds load-more support, which the fragment
 * uses to drive paging. The candidate name comes from the constructor and is the same on every
 * row.
 */
package com.meldevel.yiqiexa.ui.mine.my_order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.mine.my_order.bean.MyOrderBean

class MyOrderAdapter(val name:String) :
    BaseQuickAdapter<MyOrderBean, BaseViewHolder>(R.layout.item_my_order, null),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: MyOrderBean) {

        // grade, subjectName and orgName are nullable; a missing one is left blank.
        holder.setText(R.id.tv_name, bean.examName)
            .setText(R.id.tv_grade, "${bean.grade ?: ""}级")
            .setText(R.id.tv_candidate_name, "考生姓名：$name")
            .setText(R.id.tv_major, "专业：${bean.subjectName ?: ""}")
            .setText(R.id.tv_campus_name, "校区名称：${bean.orgName ?: ""}")

    }
}
