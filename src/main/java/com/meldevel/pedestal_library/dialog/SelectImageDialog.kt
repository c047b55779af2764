package com.meldevel.pedestal_library.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.meldevel.pedestal_library.R

/**
 * Bottom menu: take a photo, choose from the album, or cancel. A choice only calls its listener,
 * which closes the dialog itself; a choice without a listener just closes it.
 */
class SelectImageDialog(context: Context) : Dialog(context, R.style.PublicDialog) {

    private var photograph: (() -> Unit)? = null
    private var photoAlbum: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_image, null, false)
        setContentView(view)
        setCanceledOnTouchOutside(true)

        val window = window!!
        val attributes = window.attributes
        attributes.windowAnimations = R.style.PopUpBottomAnimation
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes

        view.findViewById<TextView>(R.id.tv_photograph).setOnClickListener {
            photograph?.invoke() ?: dismiss()
        }
        view.findViewById<TextView>(R.id.tv_photo_album).setOnClickListener {
            photoAlbum?.invoke() ?: dismiss()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    /** 拍照 */
    fun setPhotograph(listener: () -> Unit) {
        photograph = listener
    }

    /** 从相册选择 */
    fun setPhotoAlbum(listener: () -> Unit) {
        photoAlbum = listener
    }
}
