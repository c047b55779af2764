package com.meldevel.yiqiexa.ui.grade_text.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.yiqiexa.R

/**
 * Tells the student that the profile is incomplete. Cancel closes it; the sure button calls back
 * (the sign-up screen then opens the profile).
 */
class WarnDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private var sureOnClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_warn, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { sureOnClick?.invoke() }

        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.attributes = attributes
    }

    fun setSureOnClick(listener: () -> Unit) {
        sureOnClick = listener
    }
}
