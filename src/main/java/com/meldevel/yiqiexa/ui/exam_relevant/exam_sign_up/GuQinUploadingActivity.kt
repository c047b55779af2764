/*
 * Lets the user pick one video from the album through a dialog, previews it in a JzvdStd player,
 * and reads its width, height, bitrate and duration. A video of at most five minutes is compressed
 * to half width, height and bitrate into a new mp4 under the app's external pictures directory.
 * Compression runs on its own thread, and its progress and failure callbacks are posted back to
 * the UI thread. The visibility of the add area, the button row and the progress panel marks the
 * state: waiting for a pick, compressing or done, or back to picking after a failure.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.os.Environment
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.hw.videoprocessor.VideoProcessor
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.meldevel.pedestal_library.dialog.SelectImageDialog
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GlideEngine
import com.meldevel.yiqiexa.R

import java.io.File

/**
 * Bound to GuQinUploadingVM through BaseActivity's type parameter; the whole pick-and-compress
 * flow is wired in initView's click listener.
 */
class GuQinUploadingActivity : BaseActivity<GuQinUploadingVM>() {

    /**
     * Built on the first tap of the add area and reused after that, so the album callback is
     * registered only once.
     */
    lateinit var selectImageDialog: SelectImageDialog

    private lateinit var mIvClosure: ImageView

    private lateinit var mTvTitle: TextView

    //上传布局
    lateinit var mLlAdd: LinearLayout

    // 引入视频控件
    private lateinit var mRlVideo: RelativeLayout
    /**
     * Shows the poster of the picked source as a preview, and is made visible once compression
     * reports 100.
     */
    lateinit var mVideoView: JzvdStd

    //压缩进度条
    lateinit var mProgress: ProgressBar
    /**
     * Shows the compression percentage as text, for example "45 %".
     */
    lateinit var mTvNumber: TextView
    /**
     * Holds the bar and the percentage; it is shown when compression starts and hidden at 100 or
     * on failure.
     */
    lateinit var mLlProgress: LinearLayout

    //重新上传，或者提交
    private lateinit var mTvAgain: TextView
    private lateinit var mTvSubmit: TextView
    //线性布局
    lateinit var mLlButton: LinearLayout


    override fun initData() {
    }

    override fun showError(o: Any) {
    }

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    override fun setContentLayoutView(): Int {
        return R.layout.activity_gu_qin_uploading
    }

    /**
     * Hides the base title, sets the status bar mode, binds every view and attaches the add-area
     * click flow.
     */
    override fun initView() {
        hideTitle()
        super.setTranslucentStatus(false)
        mIvClosure = findViewById(R.id.iv_closure)
        mTvTitle = findViewById(R.id.tv_title)
        mLlAdd = findViewById(R.id.ll_add)
        mRlVideo = findViewById(R.id.rl_video)
        mVideoView = findViewById(R.id.video_view)

        mProgress = findViewById(R.id.progress)
        mTvNumber = findViewById(R.id.tv_number)
        mLlProgress = findViewById(R.id.ll_progress)

        mTvAgain = findViewById(R.id.tv_again)
        mTvSubmit = findViewById(R.id.tv_submit)
        mLlButton = findViewById(R.id.ll_button)


        mLlAdd.setOnClickListener {

            // The property-reference check keeps the dialog and its album handler from being
            // created again on later taps.
            if (!::selectImageDialog.isInitialized) {
                selectImageDialog = SelectImageDialog(mContext())
                // The album option closes the dialog first, then opens an album that allows only
                // one video.
                selectImageDialog.setPhotoAlbum {

                    //弹框取消
                    selectImageDialog.dismiss()
                    //进入相册，只能选择视频
                    EasyPhotos.createAlbum(mActivity(), false, false, GlideEngine.getInstance()!!)
                        .setCount(1)
                        .onlyVideo()
                        .start(object : SelectCallback() {
                            override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                                // Takes the first entry without a check, so this relies on the
                                // album returning at least one item.
                                val photo: Photo = photos!![0]
                                // The player gets the uncompressed source path, so the preview
                                // shows the original video and not the compressed output.
                                mVideoView.setUp(photo.path, "")
                                mVideoView.posterImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                mVideoView.changeUiToPauseShow()
                                Glide.with(mContext()).load(photo.uri).into(mVideoView.posterImageView)

                                // Size and duration must be present, otherwise the !! throws
                                // before any check runs; a missing bitrate is left to the processor.
                                // The retriever is released however the reads end.
                                val mediaMetadataRetriever = MediaMetadataRetriever()
                                // These vals are assigned inside the try and read after it; any
                                // exception leaves onResult, so they are always set when used.
                                val width: Int
                                val height: Int
                                val bitrate: Int?
                                val duration: Int
                                try {
                                    // The metadata is read through the content uri, with the same
                                    // source that is later handed to the processor.
                                    mediaMetadataRetriever.setDataSource(mContext(), photo.uri)
                                    //获取视频宽度
                                    width = mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                    )!!.toInt()
                                    //获取视频高度
                                    height = mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                    )!!.toInt()
                                    //获取码率
                                    bitrate = mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_BITRATE
                                    )?.toInt()
                                    //获取视频总长度时间
                                    duration = mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION
                                    )!!.toInt()
                                } finally {
                                    mediaMetadataRetriever.release()
                                }


                                // Duration is in milliseconds: 1000 * 60 * 5 = 300000, so anything
                                // over five minutes is refused with a toast and not compressed, and
                                // the add area stays for another pick.
                                if (duration > 1000 * 60 * 5) {
                                    Toast.makeText(
                                        mContext(),
                                        "视频大于五分钟，请重新上传",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // An accepted video hides the add area and shows the buttons
                                    // and the progress panel before encoding starts.
                                    mLlAdd.visibility = View.GONE
                                    mLlButton.visibility = View.VISIBLE
                                    mLlProgress.visibility = View.VISIBLE
                                    try {
                                        val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                        // The name uses the current epoch milliseconds, so each
                                        // accepted pick writes a new file under the 结果类 subfolder.
                                        val path = externalFilesDir!!.absolutePath + "/结果类/" +
                                                System.currentTimeMillis() + ".mp4"
                                        val file = File(path)
                                        // Creates the parent folders and an empty file before the
                                        // processor writes to the path.
                                        if (!file.exists()) {
                                            file.parentFile.mkdirs()
                                            file.createNewFile()
                                        }
                                        // process() blocks until encoding ends, so it runs on its
                                        // own thread, which catches its failure and brings the add
                                        // area back.
                                        Thread {
                                            try {
                                                // Integer halving rounds down, so 1920x1080 becomes
                                                // 960x540 and an odd 1081 becomes 540; a bitrate of
                                                // 8000000 becomes 4000000.
                                                VideoProcessor.processor(applicationContext)
                                                    .input(photo.uri)
                                                    .output(path)
                                                    .outWidth(width / 2)
                                                    .outHeight(height / 2)
                                                    .apply { if (bitrate != null) bitrate(bitrate / 2) }
                                                    .progressListener { progress ->
                                                        runOnUiThread {
                                                            //支持在子线程中回调
                                                            val number: Int = (progress * 100).toInt()
                                                            // Progress is a fraction scaled to a percent, so
                                                            // 0.456 becomes 45; only an exact 100 swaps the
                                                            // progress panel for the player.
                                                            if (number == 100) {
                                                                mLlProgress.visibility = View.GONE
                                                                mVideoView.visibility = View.VISIBLE
                                                            }
                                                            mProgress.setProgress(number)
                                                            mTvNumber.setText("$number %")
                                                        }
                                                    }.process()
                                            } catch (e: Exception) {
                                                // A failed encode returns the screen to the picking
                                                // state, so the user can choose another video.
                                                runOnUiThread {
                                                    mLlAdd.visibility = View.VISIBLE
                                                    mLlButton.visibility = View.GONE
                                                    mLlProgress.visibility = View.GONE
                                                    Toast.makeText(mContext(), "视频压缩失败，请重新上传", Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }.start()

                                    } catch (ignored: Exception) {

                                    }
                                }
                            }

                            // Cancelling the album changes nothing; the dialog was already
                            // dismissed and the add area stays visible.
                            override fun onCancel() {

                            }
                        })

                }
            }
            // Runs on every tap, whether the dialog was just built or reused.
            selectImageDialog.show()
        }


    }


}
