package com.meldevel.pedestal_library.utlie

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide loading helpers.
 */
object GlideUtils {

    /** Shows a picked or cropped photo as a round avatar. */
    fun displayAvatar(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context).load(uri).apply(RequestOptions().centerCrop().circleCrop()).into(imageView)
    }
}
