/*
 * Shows a bottom dialog with three linked wheels for picking a first, second and third level entry
 * from one flat `CityBean` list. Levels are linked by `pid` matching a parent's `id`. A change on
 * an upper wheel rebuilds the lists below it and resets those wheels to their first item.
 * Confirming passes the three names joined with "-" and the third entry's code to the registered
 * listener.
 */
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
import com.meldevel.yiqiexa.ui.log_in.bean.CityBean

/**
 * The list must contain at least one level-1 entry, whose first child has a level-3 child.
 * Otherwise `first[0]` or `second[0]` in init throws.
 */
class SelectCityDialog(context: Context, list: List<CityBean>) : Dialog(context, R.style.PublicDialog) {

    /**
     * `first` keeps every level-1 entry. `second` and `third` hold only the children of the
     * current upper selection and are refilled in place by the listeners.
     */
    private val first = arrayListOf<CityBean>()
    private val  second=arrayListOf<CityBean>()
    private val third=arrayListOf<CityBean>()
    private val options1: WheelView
    private val options2: WheelView
    private val options3: WheelView
    private val ivClose: ImageView
    private val tvDetermine: TextView

    init {

        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_select_city, null, false
        )
        setContentView(view)
        options1 = view.findViewById(R.id.options1)
        options2 = view.findViewById(R.id.options2)
        options3 = view.findViewById(R.id.options3)
        ivClose = view.findViewById(R.id.iv_close)
        tvDetermine = view.findViewById(R.id.tv_determine)

        val window = window!!

        val attributes = window.attributes
        attributes.windowAnimations = R.style.PopUpBottomAnimation
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is 45% of the screen; for example, a 2000 px tall display gives 900 px.
        attributes.height = (context.resources.displayMetrics.heightPixels * 0.45).toInt()
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes

        ivClose.setOnClickListener { dismiss() }

        options1.setCyclic(false)
        options2.setCyclic(false)
        options3.setCyclic(false)

//            数据初始化
        for (bean in list) {
            if (bean.level==1){
                first.add(bean)
            }
        }
        for (bean in list) {
            // The initial lower lists follow `first[0]` and `second[0]`, which matches each wheel
            // starting at item 0.
            if (bean.level == 2 && bean.pid==first[0].id) {
                second.add(bean)
            }
        }
        for (bean in list) {
            if (bean.level == 3 && bean.pid==second[0].id) {
                third.add(bean)
            }
        }
//        options1设置数据
        options1.adapter = ArrayWheelAdapter(first)
        options1.currentItem = 0
        // If the chosen province has no level-2 children, `second[0]` below throws.
        options1.setOnItemSelectedListener {
            val province = first[it]
            second.clear()

            for (bean in list) {
                if (bean.level == 2 && province.id==bean.pid) {
                    second.add(bean)
                }
            }
            options2.adapter = ArrayWheelAdapter(second)
            options2.currentItem = 0

            // The third list is rebuilt from the first city, because `options2` was just reset to
            // item 0.
            val city = second[0]
            third.clear()
            for (bean in list) {
                if (bean.level == 3 && city.id==bean.pid) {
                    third.add(bean)
                }
            }
            options3.adapter = ArrayWheelAdapter(third)
            options3.currentItem = 0
        }
//        options2设置数据
        options2.adapter = ArrayWheelAdapter(second)
        options2.currentItem = 0
        // A city change only needs the third list refilled; the province list stays as it is.
        options2.setOnItemSelectedListener {
            val city = second[it]
            third.clear()

            for (bean in list) {
                if (bean.level == 3 && city.id==bean.pid) {
                    third.add(bean)
                }
            }
            options3.adapter = ArrayWheelAdapter(third)
            options3.currentItem = 0
        }
//        options3设置数据
        options3.adapter = ArrayWheelAdapter(third)
        options3.currentItem = 0

        // The dialog stays open after confirming. For example, picks A, B and C send "A-B-C" along
        // with C's code as a string.
        tvDetermine.setOnClickListener {
            val firstStr = first[options1.currentItem].name
            val secondStr = second[options2.currentItem].name
            val bean = third[options3.currentItem]
            listener?.onDetermine(firstStr + "-" + secondStr + "-" + bean.name,bean.code.toString())
        }

    }

    /**
     * This stays null until set; confirming before then does nothing, because of the safe call.
     */
    private var listener: OnDetermineClickListener? = null
    fun setOnDetermineClickListener(listener: OnDetermineClickListener?) {
        this.listener = listener
    }

    interface OnDetermineClickListener {
        fun onDetermine(title: String, code: String)
    }
}
