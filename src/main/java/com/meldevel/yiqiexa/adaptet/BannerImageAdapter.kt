package com.meldevel.yiqiexa.adaptet

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.meldevel.yiqiexa.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages for the home notices: each page is one image, loaded from picUrl with Glide.
 */
class BannerImageAdapter(data: List<BannerBean>, private val context: Context) :
    BannerAdapter<BannerBean, BannerImageAdapter.ImageHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        // The banner requires each page to fill it.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: BannerBean, position: Int, size: Int) {
        holder.imageView.contentDescription = data.title
        Glide.with(context).load(data.picUrl).into(holder.imageView)
    }

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
