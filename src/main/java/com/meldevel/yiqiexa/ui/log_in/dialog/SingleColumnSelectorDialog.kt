package com.meldevel.yiqiexa.ui.log_in.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.picker_view.adapter.ArrayWheelAdapter
import com.example.wheelview.view.WheelView
import com.meldevel.yiqiexa.R

/**
 * 底部单列选择弹窗（国籍、民族、证件类型）。
 * position is the 1-based entry selected when the dialog opens; onDetermine gets the 0-based index
 * of the chosen entry and its text, and the caller dismisses the dialog.
 */
class SingleColumnSelectorDialog(
    context: Context,
    position: Int,
    title: String,
    private val list: List<String>
) : Dialog(context, R.style.PublicDialog) {

    private val options1: WheelView
    private var listener: OnDetermineClickListener? = null

    init {
        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_single_column_selector, null, false
        )
        setContentView(view)
        options1 = view.findViewById(R.id.options1)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_determine).setOnClickListener {
            // An empty list has nothing to choose.
            if (list.isNotEmpty()) {
                val index = options1.currentItem
                listener?.onDetermine(index, list[index])
            }
        }

        val window = window!!
        val attributes = window.attributes
        attributes.windowAnimations = R.style.PopUpBottomAnimation
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Bottom sheet at 45% of screen height, the same as the city dialog.
        attributes.height = (context.resources.displayMetrics.heightPixels * 0.45).toInt()
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes

        options1.setCyclic(false)
        options1.adapter = ArrayWheelAdapter(list)
        // Kept inside the list, so 1 (or anything smaller) selects the first entry.
        options1.currentItem = (position - 1).coerceIn(0, (list.size - 1).coerceAtLeast(0))
    }

    fun setOnDetermineClickListener(listener: OnDetermineClickListener?) {
        this.listener = listener
    }

    interface OnDetermineClickListener {
        fun onDetermine(index: Int, title: String)
    }
}
