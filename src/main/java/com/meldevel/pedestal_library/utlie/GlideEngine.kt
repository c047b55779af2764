/*
 * Supplies one shared instance of EasyPhotos' image engine, which loads each thumbnail with Glide.
 */
package com.meldevel.pedestal_library.utlie

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The image engine that EasyPhotos' album draws its thumbnails with, through Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private var instance: GlideEngine? = null

        @JvmStatic
        fun getInstance(): GlideEngine? {
            // The first call builds the instance under the class lock; the second check stops two
            // racing callers from each building one.
            if (instance == null) {
                synchronized(GlideEngine::class.java) {
                    if (instance == null) {
                        instance = GlideEngine()
                    }
                }
            }
            return instance
        }
    }
}
