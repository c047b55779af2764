package com.meldevel.yiqiexa.ui.grade_text.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.yiqiexa.R

/**
 * 报名成功. Confirming posts "refresh_exam_sign_up" (the sign-up screens close, the home card
 * reloads) and closes the screen that applied. It cannot be dismissed any other way, so the
 * sign-up always ends through that step.
 */
class SuccessfulRegistrationDialog(private val activity: Activity) :
    Dialog(activity, R.style.PublicDialog) {

    init {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_successful_registration, null, false)
        setContentView(view)
        setCancelable(false)
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            LiveEventBus.get<String>("refresh_exam_sign_up").post("refresh_exam_sign_up")
            activity.finish()
        }

        val attributes = window!!.attributes
        attributes.width = (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
        window!!.attributes = attributes
    }
}
