/*
 * Hosts the three tabs of the logged-in home page inside one container. initView adds all three
 * fragments in a single commitNow transaction. After that, every tab tap goes through showTab,
 * which shows one fragment, hides the other two and moves the selected state to the matching tab
 * layout. The fragment instances are created with the activity and kept for its lifetime, so each
 * tab keeps its state while hidden.
 */
package com.meldevel.yiqiexa.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.GradeTextFragment
import com.meldevel.yiqiexa.ui.mine.MineFragment
import com.meldevel.yiqiexa.ui.mine.my_order.fragment.MyOrderFragment

/**
 * 登录后的主页：首页（GradeTextFragment）、我的订单（MyOrderFragment）和我的（MineFragment）三个标签。
 * The fragments are added once; a tap only shows one and hides the others.
 */
class MainActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    private val lGradeText: LinearLayout by lazy { findViewById(R.id.l_grade_text) }
    private val lMyOrder: LinearLayout by lazy { findViewById(R.id.l_my_order) }
    private val lMine: LinearLayout by lazy { findViewById(R.id.l_mine) }

    /**
     * Held as fields so showTab can compare by identity and reuse the same instances instead of
     * creating new fragments on each tap.
     */
    private val gradeTextFragment = GradeTextFragment()
    // typeId 1: orders of every status
    private val myOrderFragment = MyOrderFragment.getInstance(1)
    private val mineFragment = MineFragment()

    override fun setContentLayoutView() = R.layout.activity_main

    override fun initView() {
        hideTitle()
        lGradeText.setOnClickListener(this)
        lMyOrder.setOnClickListener(this)
        lMine.setOnClickListener(this)
        // commitNow runs the adds synchronously, so the fragments are attached before showTab
        // queues its show and hide calls.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, gradeTextFragment)
            .add(R.id.fl_container, myOrderFragment)
            .add(R.id.fl_container, mineFragment)
            .commitNow()
        showTab(gradeTextFragment)
    }

    override fun initData() {
    }

    override fun showError(errorMsg: Any) {
        Toast.makeText(mContext(), errorMsg.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.l_grade_text -> showTab(gradeTextFragment)
            R.id.l_my_order -> showTab(myOrderFragment)
            R.id.l_mine -> showTab(mineFragment)
        }
    }

    /**
     * 显示选中的标签页，隐藏其他的；标签的选中状态跟着改变
     */
    private fun showTab(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        listOf(gradeTextFragment, myOrderFragment, mineFragment).forEach {
            if (it === fragment) transaction.show(it) else transaction.hide(it)
        }
        transaction.commit()
        // The same identity test sets isSelected, so exactly one tab layout ends up selected.
        lGradeText.isSelected = fragment === gradeTextFragment
        lMyOrder.isSelected = fragment === myOrderFragment
        lMine.isSelected = fragment === mineFragment
    }
}
