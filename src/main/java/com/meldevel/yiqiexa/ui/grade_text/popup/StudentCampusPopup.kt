package com.meldevel.yiqiexa.ui.grade_text.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.bean.StudentCampusBean

/**
 * Drop-down list of the student's campuses under the home page's address bar. The current campus
 * is shown in the accent colour. Taps go to the listener set with setOnItemClickListener; the
 * caller sets the width before each show.
 */
class StudentCampusPopup(context: Context) : PopupWindow(context) {

    private val adapter = CampusAdapter()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_select_campus, null, false)
        val recycleList = view.findViewById<RecyclerView>(R.id.recycle_list)
        recycleList.layoutManager = LinearLayoutManager(context)
        recycleList.adapter = adapter
        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable with a background, so a tap outside or back closes it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setData(list: MutableList<StudentCampusBean>) {
        adapter.setList(list)
    }

    fun setOnItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        adapter.setOnItemClickListener { a, v, position ->
            // The popup is built once, so the mark follows the tapped campus here.
            adapter.data.forEachIndexed { i, bean -> bean.isCurrent = i == position }
            adapter.notifyDataSetChanged()
            listener(a, v, position)
        }
    }

    private class CampusAdapter :
        BaseQuickAdapter<StudentCampusBean, BaseViewHolder>(R.layout.item_student_campus) {
        override fun convert(holder: BaseViewHolder, item: StudentCampusBean) {
            holder.setText(R.id.tv_name, item.simpleName)
                .setTextColor(
                    R.id.tv_name,
                    ContextCompat.getColor(
                        context,
                        if (item.isCurrent == true) R.color.color_EF622A else R.color.color_333333
                    )
                )
        }
    }
}
