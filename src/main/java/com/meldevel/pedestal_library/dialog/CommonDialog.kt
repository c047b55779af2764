package com.meldevel.pedestal_library.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.meldevel.pedestal_library.R

/**
 * A title, a message, and cancel / sure buttons. Cancel closes the dialog; sure only calls the
 * listener, which decides whether to close it.
 */
class CommonDialog(context: Context, title: String, content: String) : Dialog(context, R.style.PublicDialog) {

    private var sureOnClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure).setOnClickListener { sureOnClick?.invoke() }
    }

    fun setSureOnClick(listener: () -> Unit) {
        sureOnClick = listener
    }
}
