package com.meldevel.yiqiexa.ui.mine.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.meldevel.yiqiexa.R

/**
 * Shows the current one-inch photo, either a fresh crop (Uri) or the saved address (String).
 * The re-upload button only calls back; the caller closes the dialog and opens the picker.
 */
class OneInchPhotoDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private val ivInch: ImageView
    private val ivClose: ImageView
    private val tvReUpload: TextView
    private var reUpload: (() -> Unit)? = null

    init {
        setCanceledOnTouchOutside(true)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_one_inch_photo, null, false)
        setContentView(view)
        ivInch = view.findViewById(R.id.iv_inch)
        ivClose = view.findViewById(R.id.iv_close)
        tvReUpload = view.findViewById(R.id.tv_re_upload)

        // 80% of the screen width, e.g. 1080 px → 864 px.
        val window = window!!
        val attributes = window.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
        window.attributes = attributes

        ivClose.setOnClickListener { dismiss() }
        tvReUpload.setOnClickListener { reUpload?.invoke() }
    }

    fun setReUpload(listener: () -> Unit) {
        reUpload = listener
    }

    /** 预览刚裁剪的本地照片*/
    fun setOneInchData(uri: Uri) {
        Glide.with(context).load(uri)
            .placeholder(R.mipmap.icon_no_picture)
            .error(R.mipmap.icon_no_picture)
            .into(ivInch)
    }

    /** 预览已保存的照片地址*/
    fun setOneInchData(url: String) {
        Glide.with(context).load(url)
            .placeholder(R.mipmap.icon_no_picture)
            .error(R.mipmap.icon_no_picture)
            .into(ivInch)
    }
}
