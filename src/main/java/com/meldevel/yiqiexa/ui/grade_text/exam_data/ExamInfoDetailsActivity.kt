/*
 * Shows a single archive file. initView reads the type extra, inflates the matching layout into
 * the container and sets the title. initData then loads the file by id and fills the views that
 * the chosen layout holds. fileType is read in initView and reused in the observer, so both steps
 * must agree on it.
 */
package com.meldevel.yiqiexa.ui.grade_text.exam_data

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R

/**
 * One archive file. The extra "file_type" picks the page (1 document, 2 audio, 3 picture,
 * 4 video; audio plays in the video player) and "file_id" names the file to load.
 */
class ExamInfoDetailsActivity : BaseActivity<ExamInfoDetailsViewModel>() {

    private var fileType = 1
    private lateinit var tvFileName: TextView
    private lateinit var tvIntroduction: TextView

    override fun setContentLayoutView(): Int = R.layout.activity_exam_info_details

    override fun initView() {
        fileType = intent.getIntExtra("file_type", 1)
        // Type 0, type 5 or a missing extra (which defaults to 1) all fall to the document layout.
        val layout = when (fileType) {
            2, 4 -> R.layout.layout_exam_info_video
            3 -> R.layout.layout_exam_info_picture
            else -> R.layout.layout_exam_info_doc
        }
        val flContainer = findViewById<FrameLayout>(R.id.fl_container)
        val contentView = layoutInflater.inflate(layout, flContainer, false)
        flContainer.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Each of the three layouts must carry tv_title and tv_introduction, because these lookups
        // run whatever the type is.
        tvFileName = contentView.findViewById(R.id.tv_title)
        tvIntroduction = contentView.findViewById(R.id.tv_introduction)
        setTvTitle(
            when (fileType) {
                2 -> "音频详情"
                3 -> "图片详情"
                4 -> "视频详情"
                else -> "文档详情"
            }
        )
    }

    override fun initData() {
        viewModel.fileDetail.observe(this) {
            tvFileName.text = it.name
            tvIntroduction.text = it.introduction
            when (fileType) {
                // The player, image and text views are looked up by id only at this point, so each
                // one exists only in the layout picked for the same type.
                2, 4 -> findViewById<JzvdStd>(R.id.jz_video).setUp(it.fileUrl, it.name)
                3 -> Glide.with(this).load(it.fileUrl).into(findViewById<ImageView>(R.id.iv_pic))
                else -> findViewById<TextView>(R.id.tv_content).text = it.content
            }
        }
        viewModel.getFileDetail(intent.getStringExtra("file_id") ?: "")
    }

    override fun onPause() {
        super.onPause()
        // Stops and frees any playing audio or video when the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Leaves full screen first when the player is in it.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }
}
