/*
 * Runs an art exam on one screen: it loads the subject's rule to set the time limit, lets the
 * student pick a question and check in, counts down, and submits a photo of the work. Control
 * moves through ReciteExamViewModel LiveData. subjectRuleDetail sets totalTime, examCheckIn starts
 * the countdown, cosTmpSecret triggers the upload to object storage, and studentExamFinish closes
 * the exam and broadcasts exam_completed. isStarted, remainingTime and photoPath are shared by the
 * click handlers, the timer and the submit path. A non-empty checkDate extra means the student
 * already checked in, so the exam resumes as soon as the rule arrives.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.dialog.CommonDialog
import com.meldevel.pedestal_library.dialog.SelectImageDialog
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.utlie.GlideEngine
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.DemoDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.EndOfExamDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.EndTheExamDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.ExamIsOverDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.ExamQuestionsDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamViewModel
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest

/**
 * 美术考试（背诵、钢琴以外的专业）：选题签到后按出卷规则计时作画，拍下或选出作品照片，
 * 存入考试作品存储桶后结束考试
 */
class ArtExamActivity : BaseActivity<ReciteExamViewModel>(), View.OnClickListener {

    private val tvTime: TextView by lazy { findViewById(R.id.tv_time) }
    private val tvTopLook: TextView by lazy { findViewById(R.id.tv_top_look) }
    private val tvLook: TextView by lazy { findViewById(R.id.tv_look) }
    private val tvDemo: TextView by lazy { findViewById(R.id.tv_demo) }
    private val llAdd: LinearLayout by lazy { findViewById(R.id.ll_add) }
    private val ivPic: ImageView by lazy { findViewById(R.id.iv_pic) }
    private val tvSubmit: TextView by lazy { findViewById(R.id.tv_submit) }

    private var countDownTimer: CountDownTimer? = null
    /**
     * totalTime and remainingTime are in seconds; the timer multiplies by 1000 and divides ticks
     * back down.
     */
    private var totalTime: Long = 0
    private var remainingTime: Long = 0
    private var orgId = ""
    private var subjectId = ""
    private var grade = ""
    private var examName = ""
    private var number = ""
    private var examId = ""
    private var roomId = ""
    private var checkDate = ""
    private var recount = ""
    private var questionList: String = ""
    private var studentId = "" //学生id
    private var examQuestionsID = "" //选择的考题的id
    private var photoPath = "" //作品照片
    /**
     * Set once the countdown starts; afterwards the question dialog only views, a check-in result
     * does not restart the exam, and back asks to finish.
     */
    private var isStarted = false
    private lateinit var demoDialog: DemoDialog
    private lateinit var examQuestionsDialog: ExamQuestionsDialog
    private lateinit var selectImageDialog: SelectImageDialog

    override fun setContentLayoutView(): Int {
        return R.layout.activity_art_exam
    }

    override fun initView() {
        setTranslucentStatus(true)
        getLayActionBar().setPadding(0, getStatusBarHeight(), 0, 0)
        tvLook.setOnClickListener(this)
        tvTopLook.setOnClickListener(this)
        tvDemo.setOnClickListener(this)
        llAdd.setOnClickListener(this)
        ivPic.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        imgBack.setOnClickListener { onBackPressed() }
        // studentId stays empty when no cached user info is present, and is then sent empty in
        // check-in and finish.
        GetCacheInfoUtil.getInstance()?.userInfo?.userId?.let {
            studentId = it
        }
        // 与背诵考试相同的 extras，视频房间用的 appId、userSig 这里用不到
        orgId = intent.getStringExtra("orgId")!!
        subjectId = intent.getStringExtra("subjectId")!!
        grade = intent.getStringExtra("grade")!!
        examName = intent.getStringExtra("examName")!!
        number = intent.getStringExtra("number")!!
        examId = intent.getStringExtra("examId")!!
        roomId = intent.getStringExtra("roomId")!!
        // Unlike the extras above, which throw through !! when missing, these three fall back to
        // empty strings; an empty checkDate means not yet checked in.
        checkDate = intent.getStringExtra("checkDate") ?: ""
        recount = intent.getStringExtra("recount") ?: ""
        questionList = intent.getStringExtra("questionList") ?: ""
        setTvTitle(examName)
        // The rule request comes first; nothing can time the exam until subjectRuleDetail arrives.
        viewModel.getSubjectRuleDetail(orgId, subjectId, grade)
    }

    override fun initData() {
        viewModel.subjectRuleDetail.observe(this) {
            // duration is in minutes: 90 becomes 5400 seconds.
            totalTime = (it.duration!! * 60).toLong()
            // 已签到（中断后再进入）时只剩签到时间加考试时长之前的部分
            if (!TextUtils.isEmpty(checkDate)) {
                // When resuming, the millisecond difference from now is divided by 1000 and
                // clamped at 0; a zero total gives a timer that finishes at once and shows the
                // exam-over dialog.
                totalTime = ((TimeUtil.getTimeStamp(checkDate, it.duration!!) - System.currentTimeMillis()) / 1000)
                    .coerceAtLeast(0)
            }
            remainingTime = totalTime
            tvTime.text = TimeUtil.secondsToTime(totalTime)
            if (!TextUtils.isEmpty(checkDate)) {
                startExam()
            }
        }
        // Check-in stores the returned checkDate; the isStarted guard keeps a repeated check-in
        // result from restarting the timer.
        viewModel.examCheckIn.observe(this) {
            checkDate = it
            //给我的考试推送消息，进行更新
            LiveEventBus.get<String>("refresh_exam_scope").post("refresh_exam_scope")
            if (!isStarted) {
                startExam()
            }
        }
        viewModel.cosTmpSecret.observe(this) {
            // Each new secret starts one upload; submitWork requests a secret only once a photo
            // path exists.
            uploadWork(it)
        }
        viewModel.studentExamFinish.observe(this) {
            viewModel.showDialog(false)
            //给我的考试推送消息，进行更新
            LiveEventBus.get<String>("exam_completed").post("exam_completed")
            // The timer is cancelled so onFinish cannot open the exam-over dialog after the exam
            // has already finished.
            countDownTimer?.cancel()
            val endOfExamDialog = EndOfExamDialog(mContext())
            endOfExamDialog.setButtonOnClick {
                // The details screen gets only examId here, then this activity closes.
                startActivity(Intent(mContext(), ExamDetailsActivity::class.java).putExtra("examId", examId))
                finish()
            }
            endOfExamDialog.show()
        }
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_look, R.id.tv_top_look -> showExamQuestions()
            R.id.tv_demo -> {
                if (!::demoDialog.isInitialized) {
                    demoDialog = DemoDialog(mActivity(), 2)
                }
                demoDialog.show()
            }
            R.id.ll_add, R.id.iv_pic -> selectWork()
            // Minutes are whole by integer division: 125 seconds left shows 2分钟.
            R.id.tv_submit -> showFinish("距离考试结束还有${(remainingTime / 60)}分钟\n确定要提交作品并结束考试吗？")
        }
    }

    /**
     * 展示考题；开考前确定即选定考题并二次确认开考，开考后只能查看
     */
    private fun showExamQuestions() {
        // An empty extra gives an empty list, so the toast below appears instead of the dialog.
        val list: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = if (TextUtils.isEmpty(questionList)) ArrayList()
        else Gson().fromJson(questionList, object : TypeToken<ArrayList<ExamDetailsBean.ExamQuestionsDTO>>() {}.type)
        // Only isCheck 1 entries are offered as questions.
        val arrayList = ArrayList(list.filter { it.isCheck == 1 })
        if (arrayList.isEmpty()) {
            Toast.makeText(mContext(), "暂无考题", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog is built once from the first filtered list and reused; its sure handler
        // checks isStarted at click time, so after the start it only closes.
        if (!::examQuestionsDialog.isInitialized) {
            examQuestionsDialog = ExamQuestionsDialog(mActivity(), arrayList)
            examQuestionsDialog.setSureOnClick {
                examQuestionsDialog.dismiss()
                if (!isStarted) {
                    // The chosen id is read when sure is pressed and kept for check-in.
                    examQuestionsID = examQuestionsDialog.getExamQuestionsID()
                    showStartExam()
                }
            }
        }
        examQuestionsDialog.show()
    }

    /**
     * 二次确认开启考试，确定后签到
     */
    private fun showStartExam() {
        val confirmAgain = CommonDialog(
            mContext(),
            "温馨提示",
            "点击确定开始考试,为避免耽误考试时间,请做好考前准备再开始考试"
        )
        confirmAgain.setSureOnClick {
            confirmAgain.dismiss()
            // Check-in sends the chosen question id; the examCheckIn observer then starts the
            // timer.
            viewModel.postExamCheckIn(examId, examQuestionsID, studentId)
        }
        confirmAgain.show()
    }

    /**
     * 开考：换成考试中的界面并开始计时
     */
    private fun startExam() {
        isStarted = true
        tvLook.visibility = View.GONE
        tvDemo.visibility = View.GONE
        tvTopLook.visibility = View.VISIBLE
        // A photo picked before the start keeps the add button hidden.
        llAdd.visibility = if (TextUtils.isEmpty(photoPath)) View.VISIBLE else View.GONE
        tvSubmit.visibility = View.VISIBLE
        // Any earlier timer is cancelled so a second startExam does not leave two timers ticking.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished / 1000
                // Ticks can still arrive while the activity is finishing, so the text is updated
                // only when it is not.
                if (!isFinishing) {
                    tvTime.text = TimeUtil.secondsToTime(remainingTime)
                }
            }

            override fun onFinish() {
                remainingTime = 0
                tvTime.text = TimeUtil.secondsToTime(0)
                val dialog = ExamIsOverDialog(mContext())
                // Time-up goes to the same submitWork as the submit button; without a photo it
                // only shows the toast.
                dialog.setSureOnClick { submitWork() }
                dialog.show()
            }
        }.start()
    }

    /**
     * 拍照或从相册选一张作品照片
     */
    private fun selectWork() {
        if (!::selectImageDialog.isInitialized) {
            selectImageDialog = SelectImageDialog(mContext())
            selectImageDialog.setPhotograph { openSelectImage(1) }
            selectImageDialog.setPhotoAlbum { openSelectImage(2) }
        }
        selectImageDialog.show()
    }

    private fun openSelectImage(type: Int) {
        selectImageDialog.dismiss()
        // Type 1 opens the camera, any other value the album limited to one photo; the camera's
        // FileProvider authority is the package name plus .fileProvider.
        val builder = if (type == 1) {
            EasyPhotos.createCamera(mActivity(), false).setFileProviderAuthority(packageName + ".fileProvider")
        } else {
            EasyPhotos.createAlbum(mActivity(), false, false, GlideEngine.getInstance()!!).setCount(1)
        }
        builder.start(object : SelectCallback() {
            override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                // An empty result leaves any earlier photo in place.
                if (photos.isEmpty()) return
                // The file path is kept for the upload, while Glide shows the uri.
                photoPath = photos[0].path
                llAdd.visibility = View.GONE
                ivPic.visibility = View.VISIBLE
                Glide.with(mContext()).load(photos[0].uri).into(ivPic)
            }

            override fun onCancel() {
            }
        })
    }

    private fun showFinish(content: String) {
        // A new dialog is built per call, so its message carries the remaining minutes at that
        // moment.
        val endTheExamDialog = EndTheExamDialog(mContext(), content, sureColor = R.color.color_EB2424)
        endTheExamDialog.setSureOnClick { submitWork() }
        endTheExamDialog.show()
    }

    /**
     * 提交作品：先取存储的临时密钥，上传成功后结束考试
     */
    private fun submitWork() {
        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(mContext(), "请先上传作品照片", Toast.LENGTH_SHORT).show()
            return
        }
        // The upload waits for temporary storage credentials; the cosTmpSecret observer then calls
        // uploadWork.
        viewModel.getCosTmpSecret()
    }

    /**
     * 作品以 考试编号_考生号_重录次数.jpg 存入存储桶，与背诵考试的录制 id 同一规则
     */
    private fun uploadWork(secret: ReciteExamViewModel.CosTmpSecretBean) {
        // A service is built for each upload from the region and session credentials in the
        // secret.
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion(secret.region)
            .isHttps(true)
            .builder()
        val credentialProvider = MySessionCredentialProvider(secret.tmpSecretId, secret.tmpSecretKey, secret.sessionToken)
        val cosXmlService = CosXmlService(applicationContext, serviceConfig, credentialProvider)
        // With an absent recount extra, recount is an empty string and the key ends in an
        // underscore before .jpg.
        val request = PutObjectRequest(secret.bucket, "${number}_${roomId}_$recount.jpg", photoPath)
        cosXmlService.putObjectAsync(request, object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                // The storage listener's results are posted to the main thread before touching
                // views or the view model.
                runOnUiThread { completeTheExam() }
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                runOnUiThread {
                    // On failure the loading state is cleared so the student can submit again; the
                    // exam stays open and the timer keeps running.
                    viewModel.showDialog(false)
                    Toast.makeText(mContext(), "作品上传失败，请重新提交", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 结束考试
     */
    private fun completeTheExam() {
        // Finishing sends only examId and studentId; the work itself is already in the bucket.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["examId"] = examId
        hashMap["studentId"] = studentId
        viewModel.postStudentExamFinish(hashMap)
    }

    override fun onBackPressed() {
        // Once started, back does not leave directly; it offers to submit and finish instead.
        if (isStarted) {
            showFinish("是否结束考试并提交作品？")
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks and onFinish from reaching a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
