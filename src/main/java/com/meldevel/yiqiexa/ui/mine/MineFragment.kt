/*
 * Shows the 我的 tab and turns two of its views into entry points. l_user starts UserInfoActivity
 * and tv_phone starts ModifyPhoneActivity, each with a plain intent and no extras. Nothing is
 * loaded, so initData is empty.
 */
package com.meldevel.yiqiexa.ui.mine

import android.content.Intent
import android.view.View
import com.meldevel.pedestal_library.parent_class.BaseNoModelFragment
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.mine.general_settings.modify_phone.ModifyPhoneActivity
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity

/**
 * 我的：个人信息 opens the profile, 修改手机号 the phone change.
 */
class MineFragment : BaseNoModelFragment() {

    override fun setResource() = R.layout.fragment_mine

    override fun initView(view: View) {
        view.findViewById<View>(R.id.l_user).setOnClickListener {
            startActivity(Intent(requireContext(), UserInfoActivity::class.java))
        }
        view.findViewById<View>(R.id.tv_phone).setOnClickListener {
            startActivity(Intent(requireContext(), ModifyPhoneActivity::class.java))
        }
    }

    override fun initData() {
    }
}
