/*
 * Drives a home page that shows the student's campus, a banner of notices, a card for the first
 * ongoing exam and shortcuts to exam pages, all fed by LiveData on GradeTextViewModel. initView
 * binds the views and click handlers, then initData asks for campuses, banner items and exam data
 * and observes each answer. The ongoing exam is asked for again on resume, on unhide, on
 * pull-to-refresh and on three LiveEventBus events. Entering an online exam runs a chain: the exam
 * detail and the subject rule fill the questions and subjectType, then a process dialog, a
 * commitment dialog and a user signature request lead to startExam. The campus list is cached in
 * MMKV under student_campus, and each click routed through onClick first checks that cache.
 */
package com.meldevel.yiqiexa.ui.grade_text

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.bean.UserSigBean
import com.meldevel.pedestal_library.parent_class.BaseFragment
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.adaptet.BannerImageAdapter
import com.meldevel.yiqiexa.bean.BannerBean
import com.meldevel.yiqiexa.dialog.CommitmentDialog
import com.meldevel.yiqiexa.dialog.GradingProcessDialog
import com.meldevel.yiqiexa.dialog.NoCampusBoundDialog
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamSignUpActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.GuQinExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.MyExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.ArtExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamActivity
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInProgressBean
import com.meldevel.yiqiexa.ui.grade_text.bean.StudentCampusBean
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoActivity
import com.meldevel.yiqiexa.ui.grade_text.popup.StudentCampusPopup
import com.meldevel.yiqiexa.ui.grade_text.second_level.CertificateQueryActivity
import com.meldevel.yiqiexa.ui.grade_text.second_level.ContentDisplayActivity
import com.meldevel.yiqiexa.ui.mine.my_news.MyNewsActivity
import com.meldevel.yiqiexa.utlie.setNoLayout
import com.meldevel.yiqiexa.utlie.setYesLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

class GradeTextFragment : BaseFragment<GradeTextViewModel>(), View.OnClickListener {

    private lateinit var lBanner: LinearLayout
    private lateinit var banner: Banner<BannerBean, BannerImageAdapter>
    private lateinit var bannerLinear: LinearLayout
    /**
     * One dot per banner item, rebuilt by addIndicator; onPageSelected indexes it by page
     * position, so its size has to match the banner list.
     */
    private lateinit var indicators: ArrayList<ImageView>
    private lateinit var rTest: RelativeLayout
    private lateinit var ivTest: ImageView
    private lateinit var ivGo: ImageView
    private lateinit var ivHint: View
    private lateinit var tvTestTitle: TextView
    private lateinit var tvTestTime: TextView
    private lateinit var tvTestMechanism: TextView
    private lateinit var tvTestAddress: TextView
    private lateinit var lEnroll: LinearLayout
    private lateinit var lProcess: LinearLayout
    private lateinit var lNotice: LinearLayout
    private lateinit var lGuide: LinearLayout
    private lateinit var tvMyExam: LinearLayout
    private lateinit var tvQuery: LinearLayout
    private lateinit var tvMaterial: LinearLayout
    private lateinit var refreshLayout: SmartRefreshLayout


    private lateinit var lAddress: LinearLayout
    private lateinit var tvAddress: TextView
    private lateinit var ivAddress: ImageView
    private lateinit var fNews: FrameLayout

    /**
     * Set only when a nonempty campus list arrives; onClick checks isInitialized before opening
     * the popup, and the popup's item click indexes this list by position.
     */
    private lateinit var studentCampusList: List<StudentCampusBean>
    private lateinit var studentCampusPopup: StudentCampusPopup

    /**
     * Copied from the shown exam by setExamAgoingData; the enter button only goes on when it
     * equals 线上, and any other value gives a toast.
     */
    private var examType: String = ""
    /**
     * When empty, the enter button goes through the process and commitment dialogs; when set, it
     * skips them and asks for the user signature at once, after the time check against duration.
     */
    private var checkDate: String = ""

    /**
     * Tells the basicWebGuide observer which dialog to open: 2 opens the process dialog, 5 the
     * commitment dialog. The enter button resets it to 2, and the process dialog's sure button
     * sets 5.
     */
    private var typeId: String = "2"

    private var orgId: String = ""
    private var subjectId: String = ""
    private var grade: String = ""
    /**
     * -1 means the rule detail for the current exam has not come yet; setExamAgoingData resets it,
     * and the subjectRuleDetail observer fills it, falling back to -1 when the rule has none.
     */
    private var subjectType: Int = -1
    /**
     * Set from the rule detail; onClick adds 5 to it for the time limit.
     */
    private var duration: Int = 0

    private var examId = ""
    /**
     * Cleared and refilled on each exam detail, so it only holds the current exam's questions;
     * startExam sends it as JSON.
     */
    private var examQuestions = ArrayList<ExamDetailsBean.ExamQuestionsDTO>()
    private var examName = ""
    private var number = ""
    private var recount = ""


    /**
     * Built on the first need and reused for every later show.
     */
    private var noCampusBoundDialog: NoCampusBoundDialog? = null

    private lateinit var lTop: LinearLayout


    override fun showError(obj: Any) {

    }

    override fun initView(view: View) {
        findViews(view)
    }

    /**
     * The requests are sent before their observers are attached; LiveData hands the latest value
     * to a new observer, so an answer that comes first is not lost.
     */
    override fun initData() {
        viewModel.getStudentCampus()
        viewModel.studentCampus.observe(this) {
            val mmkv = MMKV.defaultMMKV()
            // An empty answer drops the cache, so ifBindingCampus then returns true and routed
            // clicks open the no-campus dialog.
            if (it.isNullOrEmpty()) {
                mmkv.remove("student_campus")
                tvAddress.text = getString(R.string.title_please_select_campus)
            } else {
                mmkv.encode("student_campus", Gson().toJson(it))
                studentCampusList = it
                // The label shows the entry marked current; if several are marked, the last one
                // wins, and if none is, the label keeps its previous text.
                for (bean in it) {
                    if (bean.isCurrent == true) {
                        tvAddress.text = bean.simpleName
                    }
                }
            }
        }

        viewModel.getInformAppList()
        viewModel.informAppList.observe(this) {
            if (!it.isNullOrEmpty()) {
                startBanner(it)
            } else {
                // A hidden banner is also skipped by onStart, onStop and onDestroy, which only
                // touch it while lBanner is not GONE.
                lBanner.visibility = View.GONE
            }

        }


        // The refresh spinner is stopped here because pull-to-refresh triggers getExamAgoing.
        // Only the first exam in the list gets a card.
        viewModel.examAgoing.observe(this) {
            refreshLayout.finishRefresh()
            if (!it.isNullOrEmpty()) {
                setExamAgoingData(it[0])
            } else {
                rTest.visibility = View.GONE
            }

        }

        viewModel.basicWebGuide.observe(this) {
            // With no guide content the dialogs are skipped and the user signature is asked for
            // straight away.
            if (it == null) {
                viewModel.getUserSig()
            } else {
                // The same LiveData serves both dialogs, and typeId picks which one opens; any
                // other value opens nothing.
                if (typeId == "2") {
                    showGradingProcess(it.content!!)
                } else if (typeId == "5") {
                    // gradingProcess is lateinit and only set in showGradingProcess, so this check
                    // stops a commitment answer that comes without a process dialog from throwing.
                    if (this::gradingProcess.isInitialized) {
                        gradingProcess.dismiss()
                    }
                    showCommitment(it.content!!)
                }
            }

        }

        viewModel.subjectRuleDetail.observe(this) {
            // These two values gate the enter button in onClick and pick the exam activity in
            // startExam.
            duration = it.duration!!
            subjectType = it.subjectType ?: -1
        }

        // Exam detail triggers the rule-detail request, which sets duration and subjectType. Until
        // it answers, subjectType stays -1, and the enter button refuses as it does without
        // questions.
        viewModel.subjectExamDetail.observe(this) {
            number = it.number!!
            recount = it.examStudent!!.recount.toString()
            viewModel.getSubjectRuleDetail(orgId, subjectId, grade)
            examQuestions.clear()
            examQuestions.addAll(it.examQuestions!!)
        }

        // After a campus switch the list is read again, and autoRefresh runs the refresh listener,
        // which asks for the campuses and the ongoing exam once more.
        viewModel.switchStudentCampus.observe(this) {
            viewModel.getStudentCampus()
            refreshLayout.autoRefresh()
        }

        // A signature answer, whether from the commitment dialog, a missing guide or a set check
        // date, ends in startExam.
        viewModel.userSig.observe(this) {
            startExam(it)
        }


        // These three events each read the ongoing exam again, so the card follows sign-ups, scope
        // changes and finished exams made on other pages.
        LiveEventBus.get("refresh_exam_sign_up", String::class.java)
            .observe(this) {
                viewModel.getExamAgoing()
            }

        LiveEventBus.get("refresh_exam_scope", String::class.java)
            .observe(this) {
                viewModel.getExamAgoing()
            }


        LiveEventBus.get("exam_completed", String::class.java)
            .observe(this) {
                viewModel.getExamAgoing()
            }

        // A campus bound on another page refills the label, the popup list and the MMKV cache.
        LiveEventBus.get("refresh_binding_campus", String::class.java)
            .observe(this) {
                viewModel.getStudentCampus()
            }

    }


    /**
     * The dots are built before the adapter is set, so the first page already has its dot selected
     * when the banner shows.
     */
    private fun startBanner(bannerList: ArrayList<BannerBean>) {

        //圆点指示器
        addIndicator(bannerList)

        //初始化
        banner.addBannerLifecycleObserver(this)

        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            // Only the dot whose index equals the page position gets the selected state and
            // setYesLayout; every other dot gets setNoLayout.
            override fun onPageSelected(position: Int) {
                for (i in indicators.indices) {
                    if (position == i) {
                        indicators[i].isSelected = true

                        indicators[i].setYesLayout(requireContext())
                    } else {
                        indicators[i].isSelected = false
                        indicators[i].setNoLayout(requireContext())
                    }

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        banner.setAdapter(BannerImageAdapter(bannerList, requireContext()))

    }

    /**
     * Old dots are removed first so a repeated call does not stack them. The loop is 1-based, so
     * dot i sits at index i - 1; three items give three dots with only the first selected, and an
     * empty list gives none.
     */
    private fun addIndicator(bannerList: List<BannerBean>) {
        bannerLinear.removeAllViews()
        indicators = ArrayList()
        for (i in 1..bannerList.size) {
            val imageView = ImageView(requireContext())
            imageView.setImageResource(R.drawable.bg_banner_point)

            if (i == 1) {
                imageView.isSelected = true

                imageView.setYesLayout(requireContext())
            } else {
                imageView.isSelected = false
                imageView.setNoLayout(requireContext())
            }
            indicators.add(imageView)
            bannerLinear.addView(imageView)
        }
    }


    private fun findViews(v: View) {
        lTop = v.findViewById(R.id.l_top)
        // Pads the top bar by the status bar height so its content starts below it.
        lTop.setPadding(0,getStatusBarHeight(),0,0)
        lAddress = v.findViewById(R.id.l_address)
        tvAddress = v.findViewById(R.id.tv_address)
        ivAddress = v.findViewById(R.id.iv_address)
        fNews = v.findViewById(R.id.f_news)
        ivHint = v.findViewById(R.id.iv_hint)

        lBanner = v.findViewById(R.id.l_banner)
        banner = v.findViewById(R.id.banner)
        bannerLinear = v.findViewById(R.id.banner_linear)


        refreshLayout = v.findViewById(R.id.refreshLayout)
        rTest = v.findViewById(R.id.r_test)
        ivTest = v.findViewById(R.id.iv_test)
        tvTestTitle = v.findViewById(R.id.tv_test_title)
        ivGo = v.findViewById(R.id.iv_go)
        tvTestTime = v.findViewById(R.id.tv_test_time)
        tvTestMechanism = v.findViewById(R.id.tv_test_mechanism)
        tvTestAddress = v.findViewById(R.id.tv_test_address)
        lEnroll = v.findViewById(R.id.l_enroll)
        lProcess = v.findViewById(R.id.l_process)
        lNotice = v.findViewById(R.id.l_notice)
        lGuide = v.findViewById(R.id.l_guide)
        tvMyExam = v.findViewById(R.id.tv_my_exam)
        tvQuery = v.findViewById(R.id.tv_query)
        tvMaterial = v.findViewById(R.id.tv_material)

        val tvGuqinExam =v.findViewById<TextView>(R.id.guqin)
        tvGuqinExam.setOnClickListener {
            startActivity(Intent(this.context, GuQinExamActivity::class.java))
        }

        // Only pull-to-refresh is used; load-more stays off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            viewModel.getStudentCampus()
            viewModel.getExamAgoing()
        }
        
        fNews.setOnClickListener {
            startActivity(Intent(this.requireContext(), MyNewsActivity::class.java))
        }

        // These views share onClick and so all pass the campus check first; the guqin and news
        // entries above have their own listeners and skip it.
        lAddress.setOnClickListener(this)
        lEnroll.setOnClickListener(this)
        lProcess.setOnClickListener(this)
        lGuide.setOnClickListener(this)
        lNotice.setOnClickListener(this)
        tvQuery.setOnClickListener(this)
        tvMyExam.setOnClickListener(this)
        tvMaterial.setOnClickListener(this)
        ivGo.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Start, stop and destroy follow the fragment lifecycle but only while the banner is
        // shown.
        if (lBanner.visibility != View.GONE) {
            banner.start()
        }

    }

    override fun onStop() {
        super.onStop()
        if (lBanner.visibility != View.GONE) {
            banner.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (lBanner.visibility != View.GONE) {
            banner.destroy()
        }
    }

    override fun onClick(v: View?) {

        // Without a cached nonempty campus list, the no-campus dialog opens and no other click
        // action runs.
        if (ifBindingCampus()){
            showNoCampusBound()
            return
        }


        when (v?.id) {
            R.id.l_address -> {
                // The popup opens only after a nonempty list has arrived; before that the click
                // does nothing.
                if (this::studentCampusList.isInitialized && studentCampusList.isNotEmpty()) {
                    showStudentCampus(v)
                }
            }

            R.id.l_enroll -> {
                //报名考试
                startActivity(
                    Intent(
                        requireContext(),
                        ExamSignUpActivity::class.java
                    ))
            }
            // The three content entries open the same activity and differ only by display_type, 2
            // here, 1 and 3 below.
            R.id.l_process -> {
                // 考试流程
                startActivity(
                    Intent(
                        requireContext(),
                        ContentDisplayActivity::class.java
                    ).putExtra("display_type", 2)
                )
            }
            R.id.l_guide -> {
                // 考生指南
                startActivity(
                    Intent(
                        requireContext(),
                        ContentDisplayActivity::class.java
                    ).putExtra("display_type", 1)
                )

            }
            R.id.l_notice -> {

                // 考务通知
                startActivity(
                    Intent(
                        requireContext(),
                        ContentDisplayActivity::class.java
                    ).putExtra("display_type", 3)
                )
            }

            R.id.tv_query -> {
                // 证书查询
                startActivity(Intent(requireContext(), CertificateQueryActivity::class.java))
            }

            R.id.tv_my_exam -> {

                // 我的考试
                startActivity(Intent(requireContext(), MyExamActivity::class.java))
            }

            R.id.tv_material -> {
                // 考试资料
                startActivity(Intent(requireContext(), ExamInfoActivity::class.java))
            }

            R.id.iv_go -> {

                if (examType == "线上") {
                    // Both the exam detail and the rule detail have to be in; if either is missing
                    // the same toast shows.
                    if (examQuestions.isEmpty() || subjectType == -1) {
                        Toast.makeText(requireContext(), "暂无考题", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!TextUtils.isEmpty(checkDate)) {
                        // Entry is refused once the current time passes the stamp
                        // TimeUtil.getTimeStamp gives for checkDate and duration plus 5; with
                        // duration 60 the second argument is 65.
                        if (System.currentTimeMillis() > TimeUtil.getTimeStamp(checkDate,duration+5)) {
                            Toast.makeText(requireContext(), "考试时间已到,不可进入考试", Toast.LENGTH_SHORT)
                                .show()
                            return
                        }
                    }
                    // Without a check date the flow asks for the process text with typeId 2; the
                    // commitment and the signature follow through the basicWebGuide observer.
                    if (TextUtils.isEmpty(checkDate)) {
                        typeId = "2"
                        viewModel.getProcess(typeId,orgId,subjectId)
                    }
                    else {
                        viewModel.getUserSig()
                    }


                } else
                    Toast.makeText(requireContext(), "此考试为线下考试，请到对应考点考试", Toast.LENGTH_SHORT)
                        .show()
            }


        }

    }


    /**
     * Builds the dialog once and shows the same instance on later clicks.
     */
    private fun showNoCampusBound(){
        if (noCampusBoundDialog==null)
            noCampusBoundDialog= NoCampusBoundDialog(requireContext())

        noCampusBoundDialog!!.show()


    }


    /**
     * Returns true when no campus is cached, meaning the string is missing or empty or it parses
     * to an empty list; only a nonempty list returns false. It reads what the studentCampus
     * observer wrote.
     */
    private fun ifBindingCampus():Boolean{
        val mmkv = MMKV.defaultMMKV()
        val studentCampus = mmkv.decodeString("student_campus")
        if (!TextUtils.isEmpty(studentCampus)){
            val campus:List<StudentCampusBean> = Gson().fromJson(
                studentCampus,
                object : TypeToken<ArrayList<StudentCampusBean?>?>() {}.type
            )
            if (campus.isNotEmpty())
                return false
        }
        return true
    }

    /**
     * 展示校区选择弹窗
     *
     * @param v 弹窗依附的视图
     */
    private fun showStudentCampus(v: View?) {
        // The popup is built once and given the current list on every show, since item clicks
        // index studentCampusList by position.
        if (!this::studentCampusPopup.isInitialized) {
            studentCampusPopup =
                StudentCampusPopup(requireContext())

            // Resets the arrow's selected state, set just before showing, whenever the popup
            // closes.
            studentCampusPopup.setOnDismissListener { ivAddress.isSelected = false }
            // The label changes at once and the switch is posted; the switchStudentCampus answer
            // then reloads the list and refreshes the page.
            studentCampusPopup.setOnItemClickListener { adapter, view, position ->
                tvAddress.text = studentCampusList[position].simpleName
                viewModel.postSwitchStudentCampus(studentCampusList[position].id!!)
                studentCampusPopup.dismiss()
            }
        }
        studentCampusPopup.setData(studentCampusList as MutableList<StudentCampusBean>)

        ivAddress.isSelected = true

        val width = requireContext().resources.displayMetrics.widthPixels

        var wPop = (0.35 * width).toInt()

        // The popup is at least 35 percent of the screen width and otherwise as wide as its
        // anchor; on a 1080 px screen wPop is 378, so a 300 px anchor gets 378 and a 500 px anchor
        // gets 500.
        if (v!!.width < wPop) {
            studentCampusPopup.width = wPop
            studentCampusPopup.showAsDropDown(v)
        } else {
            wPop = v.width
            studentCampusPopup.width = wPop
            studentCampusPopup.showAsDropDown(v)
        }
    }

    /**
     * Copies the exam's ids into the fields used by the enter button and startExam, asks for its
     * detail, then fills the card and makes it visible.
     */
    private fun setExamAgoingData(exam: ExamInProgressBean) {

        examType = exam.type!!

        // An exam without a check date clears the one an earlier exam left.
        checkDate = exam.checkDate ?: ""

        orgId = exam.orgId!!
        subjectId = exam.subjectId!!
        grade = exam.studentSubjectGrade!!
        examId = exam.id!!
        examName = exam.name!!

        // The exam questions, number and recount come from this request, and the subject type
        // from the rule it asks for. The enter button refuses until both have come.
        subjectType = -1
        viewModel.getSubjectExamDetail(examId)


        // Status 3 shows one image and hides the enter button, 4 shows another and the button; any
        // other value leaves both as the last exam set them.
        when (exam.ksStatus) {
            3 -> {
                ivTest.setImageResource(R.mipmap.sign_card_test_jijiang)
                ivGo.visibility = View.INVISIBLE
            }
            4 -> {
                ivTest.setImageResource(R.mipmap.sign_card_home)
                ivGo.visibility = View.VISIBLE
            }
        }

        tvTestTitle.text = exam.name

        tvTestTime.text = exam.ksStartTime

        tvTestMechanism.text = exam.orgName

        tvTestAddress.text = exam.orgAddress

        rTest.visibility = View.VISIBLE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.i("XXX","=="+hidden)
        // Only becoming visible reloads the exam; hiding does nothing.
        if (!hidden) {
            viewModel.getExamAgoing()
        }
    }


    override fun onResume() {
        super.onResume()

        // Each return to the page reads the ongoing exam again, so the card and its ids stay
        // current.
        viewModel.getExamAgoing()
    }


    /**
     * Both dialogs are built anew with the content of each request, as a later exam may have
     * another text.
     */
    lateinit var gradingProcess: GradingProcessDialog

    lateinit var commitmentDialog: CommitmentDialog


    /**
     * 显示考试流程
     *
     * @param content 内容
     */
    private fun showGradingProcess(content: String) {
        gradingProcess = GradingProcessDialog(
            requireContext(), content
        )

        // The sure button sets typeId to 5 before asking, so the basicWebGuide observer dismisses
        // this dialog and opens the commitment one.
        gradingProcess.setSureOnClick {
            typeId = "5"
           viewModel.getCommitment(typeId,orgId)
        }

        gradingProcess.show()
    }

    /**
     * 考试承诺弹窗
     *
     * @param content 内容
     */
    private fun showCommitment(content: String) {
        commitmentDialog = CommitmentDialog(
            requireContext(), content
        )

        commitmentDialog.setOnSureClickListener(object : CommitmentDialog.OnSureClickListener {
            override fun onSureClick() {
                // The signature answer reaches startExam through the userSig observer.
                viewModel.getUserSig()
                commitmentDialog.dismiss()
            }
        })

        commitmentDialog.show()
    }

    /**
     * Starts the exam only when questions are loaded; subjectType 11 or 13 picks
     * ReciteExamActivity, and any other value picks ArtExamActivity.
     */
    private fun startExam(userSig: UserSigBean) {
        // Needs cached student info; its number is sent as roomId.
        val studentInfo = GetCacheInfoUtil.getInstance()?.studentInfo!!

        if (userSig != null) {
            if (examQuestions.isNotEmpty()) {

                val startIntent = Intent()

                if (subjectType == 11 || subjectType == 13) {
                    //背题
                    startIntent.setClass(requireContext(), ReciteExamActivity::class.java)
                } else {
                    //绘画
                    startIntent.setClass(requireContext(), ArtExamActivity::class.java)
                }

                startIntent.putExtra("appId", userSig.appId)
                startIntent.putExtra("userSig", userSig.userSig)
                startIntent.putExtra("orgId", orgId)
                startIntent.putExtra("subjectId", subjectId)
                startIntent.putExtra("grade", grade)
                startIntent.putExtra("examName", examName)
                startIntent.putExtra("number", number)
                startIntent.putExtra("examId", examId)
                startIntent.putExtra("roomId", studentInfo.number)
                startIntent.putExtra("subjectType", subjectType.toString())
                startIntent.putExtra("checkDate", checkDate)
                startIntent.putExtra("recount", recount)
                // The questions go over as one JSON string, and subjectType goes over as a string.
                startIntent.putExtra("questionList", Gson().toJson(examQuestions))

                startActivity(startIntent)
            }
        }
    }


    /**
     * Supplies the layout that BaseFragment inflates for this page.
     */
    override fun setResource(): Int = R.layout.fragment_grade_text


}
