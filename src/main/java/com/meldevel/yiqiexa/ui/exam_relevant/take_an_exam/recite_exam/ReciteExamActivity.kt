/*
 * Runs a recorded recitation exam: the student picks a question and checks in, then is published
 * as a camera-and-microphone anchor into a real-time room until the countdown ends or they submit.
 * Intent extras and the cached user supply the ids. The view model loads the subject rule (its
 * duration) and posts check-in, finish and recount; its LiveData results drive the screen in
 * initData. The visibility of tvEndExam serves as the "exam in progress" flag for back navigation,
 * the question dialog and check-in. initCountTimer must build countDownTimer before initRoom runs,
 * because initRoom starts it with !!.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.dialog.CommonDialog
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.DemoDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.EndOfExamDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.EndTheExamDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.ExamIsOverDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.ExamQuestionsDialog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 背诵考试
 */
class ReciteExamActivity : BaseActivity<ReciteExamViewModel>(), View.OnClickListener {

    private val record: TXCloudVideoView by lazy { findViewById(R.id.record) }
    private val ivBg: ImageView by lazy { findViewById(R.id.iv_bg) }
    private val tvTime: TextView by lazy { findViewById(R.id.tv_time) }
    private val ivSwitch: ImageView by lazy { findViewById(R.id.iv_switch) }
    private val tvTopLook: TextView by lazy { findViewById(R.id.tv_top_look) }
    private val tvLook: TextView by lazy { findViewById(R.id.tv_look) }
    private val tvDemo: TextView by lazy { findViewById(R.id.tv_demo) }

    /**
     * Spacer views on either side of the end button; they are hidden while the re-record button
     * shows and shown again once it is used.
     */
    private val vEndExamLeft: View by lazy { findViewById(R.id.v_end_exam_left) }
    private val tvEndExam: TextView by lazy { findViewById(R.id.tv_end_exam) }
    private val vEndExamRight: View by lazy { findViewById(R.id.v_end_exam_right) }
    private val tvRecord: TextView by lazy { findViewById(R.id.tv_record) }

    /**
     * Rebuilt on every initRoom call, so each entry into the room uses the current recount in its
     * record and stream ids.
     */
    private lateinit var mTRTCParams: TRTCCloudDef.TRTCParams
    /**
     * Assigned in initTRTCCloud during initView; exitRoom and onDestroy use it and so depend on
     * that having run.
     */
    lateinit var mTRTCCloud: TRTCCloud


    private var countDownTimer: CountDownTimer? = null
    /**
     * Exam length in seconds for the countdown, taken from the subject rule, minus the time
     * already spent when resuming.
     */
    private var totalTime: Long = 0
    /**
     * Seconds left, refreshed on each tick; the end-exam prompt shows it in minutes.
     */
    private var remainingTime: Long = 0
    private var appId = ""
    private var userSig = ""
    private var orgId = ""
    private var subjectId = ""
    private var grade = ""
    private var examName = ""
    private var number = ""
    private var examId = ""
    private var roomId = ""
    private var subjectType = ""
    /**
     * Empty until the student checks in; a non-empty value on launch means a resumed exam, so the
     * room is entered as soon as the rule loads.
     */
    private var checkDate = ""
    /**
     * Attempt marker used in the record and stream ids; the re-record button shows only when it
     * equals "0", and each recount appends "1".
     */
    private var recount = ""
    private var studentId = "" //学生id
    private var examQuestionsID = "" //选择的课题的id
    lateinit var demoDialog: DemoDialog
    lateinit var examQuestionsDialog: ExamQuestionsDialog
    /**
     * JSON array of questions from the intent, parsed on demand in showExamQuestions.
     */
    private var questionList: String = ""
    /**
     * Set by the re-record button, so the next finish result leads to a recount instead of ending
     * the exam.
     */
    private var isRetry: Boolean = false
    /**
     * Becomes true only after the IM login succeeds; the customer-service button does nothing
     * before that.
     */
    private var isIM: Boolean = false
    private lateinit var confirmAgain: CommonDialog
    private lateinit var reRecord: EndTheExamDialog

    override fun setContentLayoutView(): Int {
        return R.layout.activity_recite_exam
    }

    /**
     * Reads the intent extras (each !! throws if the caller left one out) and requests the subject
     * rule, whose result starts the timer logic in initData.
     */
    override fun initView() {
        findViews()
        // While an exam is running, leaving first asks to end and submit; otherwise the screen
        // just closes.
        getImgBack().setOnClickListener {
            if (tvEndExam.visibility == View.VISIBLE) {
                showFinish("是否结束考试并提交作品？")
            } else {
                finish()
            }
        }
        btnRight.setImageResource(R.mipmap.icon_nav_kefu_blak)
        getBtnRight().setOnClickListener {
            if (isIM) {
                // Sends the text "examId_roomId" as a one-to-one message to orgId; both callbacks
                // ignore the outcome.
                V2TIMManager.getInstance().sendC2CTextMessage("${examId}_${roomId}", orgId, object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                    }

                    override fun onError(code: Int, desc: String?) {
                    }
                })
            }
        }
        // studentId stays an empty string when there is no cached user or userId.
        val userBean = GetCacheInfoUtil.getInstance()?.userInfo
        userBean?.userId?.let {
            studentId = it
        }
        appId = intent.getStringExtra("appId")!!
        userSig = intent.getStringExtra("userSig")!!
        orgId = intent.getStringExtra("orgId")!!
        subjectId = intent.getStringExtra("subjectId")!!
        grade = intent.getStringExtra("grade")!!
        examName = intent.getStringExtra("examName")!!
        number = intent.getStringExtra("number")!!
        examId = intent.getStringExtra("examId")!!
        roomId = intent.getStringExtra("roomId")!!
        checkDate = intent.getStringExtra("checkDate")!!
        subjectType = intent.getStringExtra("subjectType")!!
        recount = intent.getStringExtra("recount")!!
        questionList = intent.getStringExtra("questionList")!!
        setTvTitle(examName)
        viewModel.getSubjectRuleDetail(orgId, subjectId, grade)
        initTRTCCloud()
        initCustomerService()
    }

    /**
     * Initialises the IM SDK with appId (toInt throws on a non-numeric id) and logs in as the
     * student with userSig.
     */
    private fun initCustomerService() {
        //IM SDK 接入
        val config = V2TIMSDKConfig()
        config.logLevel = 4
        //指定log输出级别
        V2TIMManager.getInstance().initSDK(
            this,  //context
            appId.toInt(),  //sdkAppId
            config,  //初始化配置
            object : V2TIMSDKListener() {}
        )
        V2TIMManager.getInstance().login(studentId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                isIM = true
            }

            override fun onError(code: Int, desc: String) {

            }

        })
    }

    override fun initData() {
        viewModel.subjectRuleDetail.observe(this) {
            // Fresh exam: the full duration, e.g. duration 30 gives 1800 seconds.
            if (TextUtils.isEmpty(checkDate)) {
                totalTime = (it.duration!! * 60).toLong()
                remainingTime = totalTime
            } else {
                val calendarNow = Calendar.getInstance()
                val format = SimpleDateFormat("HH:mm:ss")
                //初始化时间:分:秒
                val nowTime = "${calendarNow.get(Calendar.HOUR_OF_DAY)}" +
                        ":${calendarNow.get(Calendar.MINUTE)}" +
                        ":${calendarNow.get(Calendar.SECOND)}"
                try {
                    if (!TextUtils.isEmpty(checkDate)) {
                        val date: Date = format.parse(nowTime)
                        // Reads characters 11 to 18 of checkDate (yyyy-MM-dd HH:mm:ss) as an
                        // HH:mm:ss time of day. Both times are parsed onto the same base day, so
                        // only the time of day counts.
                        // Example: duration 30 and check-in 20 minutes ago gives 1800 - 1200 = 600
                        // seconds left.
                        val checkTime: Date = format.parse(checkDate.substring(11, 19))
                        totalTime = (it.duration!! * 60) - ((date.time - checkTime.time) / 1000)
                        remainingTime = totalTime
                    }
                } catch (e: ParseException) {
                    // If parsing fails, totalTime keeps its earlier value, which is 0 on the first
                    // load.
                    e.printStackTrace()
                }
            }
            // A new timer is built for every rule result, but only initRoom starts it.
            tvTime.text = TimeUtil.secondsToTime(totalTime)
            initCountTimer()
            if (!TextUtils.isEmpty(checkDate)) {
                //说明是跟断考试
                initRoom()
            }
        }
        // A successful check-in stores checkDate, marking the exam as started; the room is entered
        // only if the exam is not already running.
        viewModel.examCheckIn.observe(this) {
            checkDate = it
            //给我的考试定时器推送消息，进行更新
            LiveEventBus.get<String>("refresh_exam_scope").post("refresh_exam_scope")
            if (tvEndExam.visibility != View.VISIBLE) {
                initRoom()
            }
        }
        viewModel.studentExamFinish.observe(this) {
            // A finish sent by the re-record button: it is followed by a recount request, and the
            // result of that is handled by the studentExamRecount observer.
            if (isRetry) {
                isRetry = false
                val userData = GetCacheInfoUtil.getInstance()?.userInfo!!
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["examId"] = examId
                hashMap["studentId"] = userData.userId!!
                viewModel.postStudentExamRecount(hashMap)
            } else {
                // A real finish: stop the countdown and show the completion dialog, which opens
                // the exam details and closes this screen.
                viewModel.showDialog(false)
                //给我的考试定时器推送消息，进行更新
                LiveEventBus.get<String>("exam_completed").post("exam_completed")
                countDownTimer?.cancel()
                val endOfExamDialog = EndOfExamDialog(mContext())
                endOfExamDialog.setButtonOnClick {
                    startActivity(Intent(mContext(), ExamDetailsActivity::class.java).putExtra("examId", examId))
                    finish()
                }
                endOfExamDialog.show()
            }
        }
        viewModel.studentExamRecount.observe(this) {
            // This is string appending, so "0" becomes "01". That no longer equals "0", so
            // initRoom keeps the re-record button hidden, and the new ids differ from those of the
            // first attempt.
            recount += "1"
            countDownTimer?.cancel()
            countDownTimer = null
            // The new timer counts from totalTime again, not from remainingTime. It must exist
            // before initRoom starts it.
            initCountTimer()
            // Leaving and re-entering the room makes the engine use the new record and stream ids.
            exitRoom()
            initRoom()
        }
    }

    private fun findViews() {
        // Draws under the status bar and pads the action bar by the bar's height so the title
        // stays visible.
        setTranslucentStatus(true)
        getLayActionBar().setPadding(0, getStatusBarHeight(), 0, 0)
        ivSwitch.setOnClickListener(this)
        tvDemo.setOnClickListener(this)
        tvLook.setOnClickListener(this)
        tvTopLook.setOnClickListener(this)
        tvEndExam.setOnClickListener(this)
        tvRecord.setOnClickListener(this)
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    private var mIsFrontCamera: Boolean = true


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_switch -> {
                // The lens choice is kept so that a later initRoom opens the same camera in
                // startLocalPreview.
                mIsFrontCamera = !mIsFrontCamera
                mTRTCCloud.deviceManager.switchCamera(mIsFrontCamera)
            }
            //去做考前演示页面
            R.id.tv_demo -> {
                showDemo()
            }
            //结束考试
            R.id.tv_end_exam -> {
                // Integer division rounds down: 599 seconds left shows as 9 minutes.
                showFinish("距离考试结束还有${(remainingTime / 60)}分钟\n确定要结束考试吗？")
            }
            //看一下考题
            R.id.tv_top_look, R.id.tv_look -> {
                showExamQuestions()
            }
            R.id.tv_record -> {
                // Re-record flow: the button hides, the spacers return and a finish is posted with
                // isRetry set; the studentExamFinish observer then requests the recount.
                reRecord = EndTheExamDialog(
                    mContext(),
                    "当前仅有一次重新录制的机会，是否重新录制？",
                    sureText = "重新录制",
                    sureColor = R.color.color_EB2424
                )
                reRecord.setSureOnClick {
                    isRetry = true
                    tvRecord.visibility = View.GONE
                    vEndExamRight.visibility = View.VISIBLE
                    vEndExamLeft.visibility = View.VISIBLE
                    val userData = GetCacheInfoUtil.getInstance()?.userInfo!!
                    val hashMap: HashMap<String, String> = HashMap()
                    hashMap["examId"] = examId
                    hashMap["studentId"] = userData.userId!!
                    viewModel.postStudentExamFinish(hashMap)
                    reRecord.dismiss()
                }
                reRecord.show()
            }
        }
    }

    /**
     * Submits through completeTheExam only after the student confirms; used by back navigation and
     * by the end-exam button.
     */
    private fun showFinish(content: String) {
        val endTheExamDialog = EndTheExamDialog(mContext(), content, sureColor = R.color.color_EB2424)
        endTheExamDialog.setSureOnClick {
            //结束考试
            completeTheExam()
        }
        endTheExamDialog.show()
    }


    /**
     * 展示考题
     */
    private fun showExamQuestions() {
        // Shows a toast and stops when the extra is empty or the parsed list has no entries.
        if (TextUtils.isEmpty(questionList)) {
            Toast.makeText(mContext(), "暂无考题", Toast.LENGTH_SHORT).show()
            return
        }
        val gson = Gson() //注意这里不要省略了括号
        val listType = object : TypeToken<ArrayList<ExamDetailsBean.ExamQuestionsDTO>>() {}.type
        val list: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = gson.fromJson(questionList, listType)
        if (list.size <= 0) {
            Toast.makeText(mContext(), "暂无考题", Toast.LENGTH_SHORT).show()
            return
        }
        //判断是不是初始化
        if (!::examQuestionsDialog.isInitialized) {
            val arrayList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
            for (i in list) {
                if (i.isCheck == 1) {
                    arrayList.add(i)
                }
            }
            examQuestionsDialog = ExamQuestionsDialog(mActivity(), arrayList)
            examQuestionsDialog.setSureOnClick {
                examQuestionsDialog.dismiss()
                // Choosing a question leads to the start confirmation only before the exam begins;
                // after that the dialog is only for viewing.
                if (tvEndExam.visibility != View.VISIBLE) {
                    examQuestionsID = examQuestionsDialog.getExamQuestionsID()
                    showStartExam()
                }
            }
        }
        examQuestionsDialog.show()
    }

    /**
     * 观看背诵考试考前演示介绍
     */
    private fun showDemo() {
        //判断是不是初始化
        if (!::demoDialog.isInitialized) {
            demoDialog = DemoDialog(mActivity(), 1)
        }
        demoDialog.show()
    }

    /**
     * 二次确认开启考试
     */
    private fun showStartExam() {
        // A new dialog is made each time; it is kept in a field so that the permission callback
        // can dismiss it.
        confirmAgain = CommonDialog(
            mContext(),
            "温馨提示",
            "点击确定开始考试,为避免耽误考试时间,请做好考前准备再开始考试"
        )
        confirmAgain.setSureOnClick {
            val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )
            // Check-in is posted only when camera and microphone are both granted; otherwise
            // permissions are requested and the dialog stays open.
            if (!XXPermissions.isGranted(mContext(), perms)) {
                requestForAccess(perms)
            } else {
                confirmAgain.dismiss()
                viewModel.postExamCheckIn(examId, examQuestionsID, studentId)
            }
        }
        confirmAgain.show()
    }

    /**
     * 请求权限
     */
    private fun requestForAccess(perms: Array<String>) {
        XXPermissions.with(this)
            .permission(perms)
            .request(object : OnPermissionCallback {
                // A partial grant (all false) leaves the dialog open without checking in.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        confirmAgain.dismiss()
                        viewModel.postExamCheckIn(examId, examQuestionsID, studentId)
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // Only a permanent denial brings a prompt that leads to the app's permission
                    // settings; an ordinary denial does nothing, so the student can press confirm
                    // again.
                    if (never) {
                        val endTheExamDialog = EndTheExamDialog(
                            mContext(),
                            "相机权限、麦克风权限未开启，无法开始考试，请开启应用权限"
                        )
                        endTheExamDialog.setSureOnClick {
                            endTheExamDialog.dismiss()
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext(), permissions)
                        }
                        endTheExamDialog.show()
                    }
                }
            })
    }

    /**
     * 初始化trtc
     */
    private fun initTRTCCloud() {
        // sharedInstance returns one shared engine. Setting the listener replaces any earlier one;
        // onDestroy clears it.
        mTRTCCloud = TRTCCloud.sharedInstance(this.applicationContext)
        mTRTCCloud.setListener(object : TRTCCloudListener() {
            // Consecutive local volume reports below 20; the 21st in a row brings the warning.
            private var count = 0

            /**
             * 房间中的对端主播进入事件
             *
             * @param userId       对端主播的用户标识
             */
            override fun onRemoteUserEnterRoom(userId: String?) {
                super.onRemoteUserEnterRoom(userId)
                Log.i("XXX", "onRemoteUserEnterRoom: ")
            }

            /**
             * 房间中的主播离开事件（该用户离开房间）
             *
             * @param userId   主播用户标识
             * @param reason   离开原因
             */
            override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
                super.onRemoteUserLeaveRoom(userId, reason)
                Log.i("XXX", "onRemoteUserLeaveRoom: ")
            }

            /**
             * 房间中的主播画面事件
             *
             * @param userId       主播用户标识
             * @param available 是否有可用画面
             */
            override fun onUserVideoAvailable(userId: String?, available: Boolean) {
                super.onUserVideoAvailable(userId, available)
                // This screen only publishes, so any remote picture is stopped instead of
                // rendered.
                mTRTCCloud.stopRemoteView(userId) //停止该用户的远端画面渲染
            }

            /**
             * 房间内的对端语音音量回调
             *
             * @param userVolumes 所有正在说话的主播的信息
             * @param totalVolume 总的语音音量
             */
            override fun onUserVoiceVolume(
                userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
                totalVolume: Int
            ) {
                super.onUserVoiceVolume(userVolumes, totalVolume)
                // At one report per 1000 ms this is about 21 quiet seconds. After the toast the
                // code falls through to count = 0, so the next warning needs a new full run; any
                // entry at 20 or louder also resets the count.
                for (i in userVolumes!!) {
                    if (TextUtils.isEmpty(i.userId)) {
                        if (i.volume < 20) {
                            count++
                            if (count > 20) {
                                Toast.makeText(mContext(), "当前检测音量较小\n请检查设备或大声作答", Toast.LENGTH_SHORT).show()
                            } else {
                                continue
                            }
                        }
                        count = 0
                    }
                }
            }

            /**
             * 房间内的远端主播中，如果有开启辅流视频的用户，则会收到该通知
             *
             * @param userId       主播用户标识
             * @param available 是否有可用辅流画面
             */
            override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
                super.onUserSubStreamAvailable(userId, available)
                // Sub-streams from other users are not rendered either.
                mTRTCCloud.stopRemoteSubStreamView(userId)
            }

            /**
             * 来自SDK的错误通知
             *
             * @param errCode   错误码
             * @param errMsg    错误信息
             * @param extraInfo 扩展信息字段
             */
            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                super.onError(errCode, errMsg, extraInfo)
                // Every engine error shows as a toast; one specific code also runs initRoom again.
                Toast.makeText(mContext(), "onError: $errMsg[$errCode]", Toast.LENGTH_SHORT).show()
                // 进房失败时重新进房
                if (errCode == -3301) {
                    initRoom()
                }
            }
        })
    }

    /**
     * 初始化房间
     */
    private fun initRoom() {
        // Switches the UI from the pre-exam state to the running state; later code reads the
        // visible tvEndExam as "exam in progress".
        ivBg.visibility = View.GONE
        tvLook.visibility = View.GONE
        tvDemo.visibility = View.GONE
        tvTopLook.visibility = View.VISIBLE
        tvEndExam.visibility = View.VISIBLE
        getBtnRight().visibility = View.VISIBLE
        ivSwitch.visibility = View.VISIBLE
        // Re-record is offered only on the first attempt.
        if (recount == "0") {
            tvRecord.visibility = View.VISIBLE
            vEndExamRight.visibility = View.GONE
            vEndExamLeft.visibility = View.GONE
        }
        // roomId.toInt() and appId.toInt() throw on non-numeric ids.
        mTRTCParams = TRTCCloudDef.TRTCParams()
        mTRTCParams.sdkAppId = appId.toInt()
        mTRTCParams.userId = studentId
        mTRTCParams.roomId = roomId.toInt()
        mTRTCParams.userSig = userSig
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor
        // The ids include recount so each attempt records separately: number 7, roomId 88 and
        // recount "0" give the record id 7_88_0, and after a recount it is 7_88_01.
        mTRTCParams.userDefineRecordId = "${number}_${roomId}_$recount"
        mTRTCParams.streamId = "${appId}_${number}_${roomId}_$recount"
        // Live scene with the anchor role, so the student's audio and video are published.
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        val beautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE //美颜风格
        val beautyLevel = 5f //美颜级别
        val whiteningLevel = 1f //美白级别
        //美颜设置
        val beautyManager = mTRTCCloud.beautyManager
        beautyManager.setBeautyStyle(beautyStyle)
        beautyManager.setBeautyLevel(beautyLevel)
        beautyManager.setWhitenessLevel(whiteningLevel)
        //设置角色为主播
        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor)
        // The 1000 ms interval sets the pace of the quiet-microphone count.
        mTRTCCloud.enableAudioVolumeEvaluation(1000) //can be found in the onUserVoiceVolume callback.
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC) //本地音频
        // 打开本地视频
        mTRTCCloud.startLocalPreview(mIsFrontCamera, record)
        val encParams = TRTCCloudDef.TRTCVideoEncParam()
        encParams.videoResolution = 106 //编码分辨率
        encParams.videoFps = 15
        encParams.videoBitrate = 400
        encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        mTRTCCloud.setVideoEncoderParam(encParams)
        // Timing begins here, together with the room; the !! requires initCountTimer to have run
        // first.
        countDownTimer!!.start()
    }

    /**
     * 初始化时间
     */
    private fun initCountTimer() {
        // Counts down totalTime in steps of one second; building the timer does not start it.
        countDownTimer = object : CountDownTimer(totalTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down: 59999 ms gives 59.
                val time: Long = millisUntilFinished / 1000
                remainingTime = time
                // Skips UI updates once the activity is finishing.
                if (!isFinishing) {
                    tvTime.text = TimeUtil.secondsToTime(time)
                }
            }

            // Time is up: publishing stops and the student is asked to submit.
            override fun onFinish() {
                exitRoom()
                closeDialog()
            }
        }
    }

    /**
     * 退出房间
     */
    private fun exitRoom() {
        if (mTRTCCloud != null) {
            // Capture stops before the room is left. Called on timeout, on a recount before
            // re-entry, and in onDestroy.
            mTRTCCloud.stopLocalAudio()
            mTRTCCloud.stopLocalPreview()
            mTRTCCloud.exitRoom()
        }
    }

    /**
     * 定时器结束后展示弹窗
     */
    private fun closeDialog() {
        // The dialog's only action submits the exam; the studentExamFinish observer then shows the
        // result.
        val dialog = ExamIsOverDialog(mContext())
        dialog.setSureOnClick {
            //结束考试
            completeTheExam()
        }
        dialog.show()
    }

    /**
     * 完成考试
     */
    private fun completeTheExam() {
        // The cached user must exist and have a userId, or the !! throws. With isRetry false the
        // finish result ends the exam; with it true, it leads to a recount.
        val userData = GetCacheInfoUtil.getInstance()?.userInfo!!
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["examId"] = examId
        hashMap["studentId"] = userData.userId!!
        viewModel.postStudentExamFinish(hashMap)
    }

    override fun onBackPressed() {
        // Same rule as the toolbar back button.
        if (tvEndExam.visibility == View.VISIBLE) {
            showFinish("是否结束考试并提交作品？")
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the activity is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled first so that no further tick or finish runs against a destroyed activity.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        exitRoom()
        // The engine is a shared instance, so the listener is cleared to stop callbacks from
        // reaching this activity.
        mTRTCCloud.setListener(null)
    }
}
