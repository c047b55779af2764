package com.meldevel.yiqiexa.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity

/**
 * Shown by the home page when no campus is bound. The sure button opens the profile, where a
 * campus is bound by its number; cancel just closes.
 */
class NoCampusBoundDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_no_campus_bound, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }

        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.attributes = attributes
    }
}
