/*
 * Shows one exam's details, lets the student choose the exam scope, and starts the exam room.
 * initData asks the view model for the exam detail. The detail observer stores the ids and the
 * question list, fills the text views, arms the top-right entry button and then asks for the
 * subject rule. The rule observer sets duration and subjectType and inflates one question section
 * into flContainer. A button press runs getProcess or getUserSig; the process and commitment
 * dialogs lead to getUserSig, and the userSig observer launches the exam screen with the collected
 * fields.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.bean.UserSigBean
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.dialog.CommitmentDialog
import com.meldevel.yiqiexa.dialog.GradingProcessDialog
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamPianoActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamScopeActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.adapter.ExamRangeAdapter
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.adapter.ResultAdapter
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.ExamDetailsBean
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.ArtExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoDetailsActivity

/**
 * The view model, btnRightText, layActionBar, statusBarHeight and mContext() are used here without
 * being declared in this class.
 */
class ExamDetailsActivity : BaseActivity<ExamDetailsViewModel>() {

    /**
     * Each of these views is found by findViewById the first time it is read, so none may be
     * touched before the content layout is in place.
     */
    private val tvExamName by lazy { findViewById<TextView>(R.id.tv_exam_name) }
    private val tvExamMajor by lazy { findViewById<TextView>(R.id.tv_exam_major) }
    private val tvExamGrade by lazy { findViewById<TextView>(R.id.tv_exam_grade) }
    /**
     * Extra details panel; its visibility follows the selected state of ivShowMore, which the
     * lShowMore click handler set up in findViews toggles.
     */
    private val lMore by lazy { findViewById<LinearLayout>(R.id.l_more) }
    private val tvCampusName by lazy { findViewById<TextView>(R.id.tv_campus_name) }
    private val tvAddress by lazy { findViewById<TextView>(R.id.tv_address) }
    private val tvStartExamTime by lazy { findViewById<TextView>(R.id.tv_start_exam_time) }
    private val tvEndExamTime by lazy { findViewById<TextView>(R.id.tv_end_exam_time) }
    private val tvUnit by lazy { findViewById<TextView>(R.id.tv_unit) }
    private val tvExamType by lazy { findViewById<TextView>(R.id.tv_exam_type) }
    private val tvCandidateName by lazy { findViewById<TextView>(R.id.tv_candidate_name) }
    private val tvPhone by lazy { findViewById<TextView>(R.id.tv_phone) }
    private val tvIdNumber by lazy { findViewById<TextView>(R.id.tv_id_number) }
    private val tvOrderRelated by lazy { findViewById<TextView>(R.id.tv_order_related) }
    private val lShowMore by lazy { findViewById<LinearLayout>(R.id.l_show_more) }
    private val ivShowMore by lazy { findViewById<ImageView>(R.id.iv_show_more) }
    /**
     * Holds the single question section built by the rule observer; it is emptied before each
     * rebuild.
     */
    private val flContainer by lazy { findViewById<FrameLayout>(R.id.fl_container) }
    /**
     * Made visible once the detail carries both a non-empty score and a non-empty judge list;
     * nothing in this class hides it again.
     */
    private val lResult by lazy { findViewById<LinearLayout>(R.id.l_result) }
    private val tvResult by lazy { findViewById<TextView>(R.id.tv_result) }
    private val recycleResult by lazy { findViewById<RecyclerView>(R.id.recycle_result) }

    /**
     * Read from the launching intent, defaulting to 0; the entry button only appears when this is
     * 1.
     */
    private var isCompleted = 0
    /**
     * Taken from the rule detail, so it stays 0 until that response arrives; the deadline check
     * adds 5 to it.
     */
    var duration = 0
    var orgId: String = ""
    var subjectId: String = ""
    /**
     * The string form of examStudent.grade; addViewPiano compares it with 5 and it is sent on to
     * the scope and exam screens.
     */
    private var grade: String = ""
    private var examId: String = ""
    /**
     * -1 means the rule detail has not arrived yet; the entry button ignores clicks while it holds
     * this value.
     */
    var subjectType = -1
    private var examName: String = ""
    private var number: String = ""
    /**
     * The student number from the cache, passed to the exam screen as its roomId extra.
     */
    private var roomId: String = ""
    /**
     * Left empty when the detail has no checkDate; empty sends the entry button through the
     * process dialogs, and non-empty sends it through the deadline check.
     */
    var checkDate: String = ""
    /**
     * The exam's recount value in text form, passed to the exam screen unchanged.
     */
    private var recount: String = ""
    /**
     * Set to 1 only when the entry button is shown; the piano and recite sections pass it to every
     * adapter.
     */
    private var isShow = 0  //传给 ExamRangeAdapter.setCompleted，1 表示可进入考场


    //初始化试卷数据
    var examQuestions: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()

    /**
     * Tells the basicWebGuide observer which dialog a response is for, so it must be set before
     * the request whose answer that observer will handle.
     */
    var typeId = "2"

    override fun setContentLayoutView(): Int {
        return R.layout.activity_exam_details
    }

    /**
     * The !! calls throw if no student info is cached, so the screen needs a cached student with a
     * number.
     */
    override fun initView() {
        findViews()
        roomId = GetCacheInfoUtil.getInstance()?.getStudentInfo()!!.number!!
    }

    /**
     * Fires the first request and then registers the observers; each one runs again whenever its
     * data is posted again.
     */
    override fun initData() {
        // Stays up through both chained requests, because only the rule observer hides it.
        viewModel.showDialog(true)
        // examId is a required extra; a missing one throws here.
        examId = intent.getStringExtra("examId")!!
        isCompleted = intent.getIntExtra("isCompleted", 0)
        viewModel.getSubjectExamDetail(examId)
        val subjectExamDetail = viewModel.subjectExamDetail
        // Runs on every detail emission, including refetches caused by the refresh_exam_scope
        // event.
        subjectExamDetail.observe(this, Observer {
            orgId = it.orgId!!
            examName = it.name!!
            number = it.number!!
            subjectId = it.examStudent!!.subjectId!!
            // checkDate is only overwritten when the new value is non-empty, so an earlier value
            // survives a refresh that lacks one.
            if (!TextUtils.isEmpty(it.examStudent!!.checkDate)) {
                checkDate = it.examStudent!!.checkDate!!
            }
            grade = "${it.examStudent!!.grade}"
            recount = "${it.examStudent!!.recount}"
            // The rule request needs orgId, subjectId and grade from this response, so the section
            // can only be built after the detail arrives.
            viewModel.getSubjectRuleDetail(orgId, subjectId, grade)
            // Cleared first so that a refetch replaces the questions instead of appending a second
            // copy.
            examQuestions.clear()
            examQuestions.addAll(it.examQuestions!!)
            // The entry button appears only when ksStatus is 4 and the intent passed isCompleted
            // 1. In every other case it is hidden and isShow keeps its last value.
            if (it.ksStatus == 4 && isCompleted == 1) {
                isShow = 1
                btnRightText.setTextColor(ContextCompat.getColor(this, R.color.color_EF622A))
                btnRightText.text = getString(R.string.title_go_exam_room)
                btnRightText.visibility = View.VISIBLE
                // Each emission installs a new listener that replaces the old one, and the lambda
                // reads type from the detail of that emission.
                btnRightText.setOnClickListener { _ ->
                    //跳转考试页面
                    if (subjectType == -1) return@setOnClickListener
                    if (examQuestions.isEmpty()) {
                        Toast.makeText(mContext(), "暂无考题", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // Only an exam whose type is exactly "线上" goes on toward the exam room; every
                    // other type only gets the offline notice.
                    if (it.type == "线上") {

                        // checkDate 为空时先弹出评级流程，否则检查是否超出考试时间
                        if (TextUtils.isEmpty(checkDate)) {
                            typeId = "2"
                            viewModel.getProcess(typeId, orgId, subjectId)
                        } else {
                            // The cutoff comes from TimeUtil.getTimeStamp with checkDate and
                            // duration + 5; a duration of 60 passes 65. A click after that moment
                            // is refused.
                            if (System.currentTimeMillis() > TimeUtil.getTimeStamp(
                                    checkDate,
                                    duration + 5
                                )
                            ) {//考试时间已到
                                Toast.makeText(mContext(), "考试时间已到,不可进入考试", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                            // Skips both dialogs; the signature arrives through the userSig
                            // observer, which calls startExam.
                            viewModel.getUserSig()
                        }
                    } else {
                        Toast.makeText(mContext(), "此考试为线下考试，请到对应考点考试", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                btnRightText.visibility = View.GONE
            }
            tvExamName.text = it.name
            tvExamMajor.text = it.examStudent?.subjectName
            // The grade number followed by the localized level suffix.
            tvExamGrade.text = "${it.examStudent!!.grade}${getString(R.string.title_level)}"
            tvCampusName.text = it.orgName
            tvAddress.text = it.orgAddress
            tvStartExamTime.text = it.ksStartTime
            tvEndExamTime.text = it.ksStopTime
            tvUnit.text = it.attachOrgName
            tvExamType.text = it.type
            // Student info is optional here, unlike initView, so the three fields just stay unset
            // when the cache has none.
            GetCacheInfoUtil.getInstance()?.getStudentInfo()?.let { studentInfo ->
                tvCandidateName.text = studentInfo.name
                tvPhone.text = studentInfo.phone
                tvIdNumber.text = studentInfo.cardNumber
            }
            // examOrders must be present, or the !! throws inside the observer.
            tvOrderRelated.text = it.examOrders!!.number
            // Both conditions must hold: a score with an empty judge list shows nothing. Each
            // qualifying emission creates a fresh ResultAdapter.
            val result = it.examResult?.result  //分数
            if (!TextUtils.isEmpty(result) && !it.examJudge.isNullOrEmpty()) {
                tvResult.text = result
                resultAdapter = ResultAdapter()
                recycleResult.layoutManager = LinearLayoutManager(mContext())
                recycleResult.adapter = resultAdapter
                resultAdapter.setList(it.examJudge)
                lResult.visibility = View.VISIBLE
            }
        })

        // Builds the question section, so it runs again whenever a refetched detail asks for the
        // rule again.
        viewModel.subjectRuleDetail.observe(this, Observer {
            viewModel.showDialog(false)
            // A rule without duration throws here, so the deadline check depends on the rule
            // response carrying it.
            duration = it.duration!!
            // Removing the old section first stops sections stacking when the rule is delivered
            // more than once.
            flContainer.removeAllViews()
            subjectType = it.subjectType ?: -1
            Log.i("XXX", "subjectType: $subjectType")
            // With questions present, 11 builds the recite section, 13 builds the piano section
            // and anything else, including null, builds the plain list. With no questions, 11 and
            // 13 show the scope prompt and other types leave the container empty.
            if (!examQuestions.isEmpty()) {
                when (it.subjectType) {
                    11 -> addViewRecite()

                    13 -> addViewPiano()
                    else -> addViewRange()
                }
            } else {
                when (it.subjectType) {  //传入空控件
                    11, 13 -> addViewNull()
                    else -> {}
                }
            }
        })

        /**
         * 收到 refresh_exam_scope 时
         * 刷新页面
         */
        LiveEventBus.get("refresh_exam_scope", String::class.java).observe(this) {
            // Refetching the detail restarts the whole chain, including the rule request and the
            // rebuild of the section.
            viewModel.getSubjectExamDetail(examId)
        }
        // A null value means no agreement is needed, so the signature is fetched at once;
        // otherwise typeId picks the dialog.
        viewModel.basicWebGuide.observe(this) {
            if (it == null) { //为空不需要签协议
                viewModel.getUserSig()
            } else {
                if (typeId == "2") {
                    showGradingProcess(it.content!!)   //第一个弹框：评级流程
                } else if (typeId == "5") {
                    // The grading dialog exists only if it was shown earlier, so the isInitialized
                    // check avoids touching an unassigned lateinit.
                    if (::gradingProcess.isInitialized)
                        gradingProcess.dismiss()
                    showCommitment(it.content!!)  //第二个考试协议
                }
            }
        }

        /**
         * 考试完成后
         * 发送通知 关闭页面
         */
        LiveEventBus.get("exam_completed", String::class.java).observe(this) {
            // Closes this screen as soon as the exam_completed event is posted.
            finish()
        }
        // Any posted signature, null included, is handed to startExam, which ignores null.
        viewModel.userSig.observe(this) {
            startExam(it)
        }
    }

    /**
     * Assigned again each time addViewPiano runs; only the recite or piano fields are assigned,
     * depending on subjectType.
     */
    private lateinit var etudeAdapter: ExamRangeAdapter
    private lateinit var baroqueAdapter: ExamRangeAdapter
    private lateinit var sonataAdapter: ExamRangeAdapter
    private lateinit var optionalAdapter: ExamRangeAdapter
    private lateinit var basicExerciseAdapter: ExamRangeAdapter

    private lateinit var recycleEtude: RecyclerView
    private lateinit var tvEtude: TextView

    private lateinit var recycleBaroque: RecyclerView
    private lateinit var tvBaroque: TextView

    private lateinit var recycleSonata: RecyclerView
    private lateinit var tvSonata: TextView

    private lateinit var recycleOptional: RecyclerView
    private lateinit var tvOptional: TextView

    private lateinit var recycleBasicExercise: RecyclerView
    private lateinit var tvBasicExercise: TextView

    /**
     * Row and divider for sonatas, shown only for grades above 5.
     */
    private lateinit var llSonata: LinearLayout
    private lateinit var viewSonata: View

    /**
     * Splits examQuestions into five lists by tag and binds each list to its own adapter, with
     * counts shown in the headers.
     */
    private fun addViewPiano() {
        // Inflated without a parent, so the layout params are supplied when the view is added to
        // flContainer.
        val contentView = layoutInflater.inflate(R.layout.layout_exam_details_piano, null)
        flContainer.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recycleEtude = contentView.findViewById(R.id.recycle_etude)
        tvEtude = contentView.findViewById(R.id.tv_etude)

        recycleBaroque = contentView.findViewById(R.id.recycle_baroque)
        tvBaroque = contentView.findViewById(R.id.tv_baroque)

        recycleSonata = contentView.findViewById(R.id.recycle_sonata)
        tvSonata = contentView.findViewById(R.id.tv_sonata)

        recycleOptional = contentView.findViewById(R.id.recycle_optional)
        tvOptional = contentView.findViewById(R.id.tv_optional)

        recycleBasicExercise = contentView.findViewById(R.id.recycle_basic_exercise)
        tvBasicExercise = contentView.findViewById(R.id.tv_basic_exercise)

        llSonata = contentView.findViewById(R.id.ll_sonata)
        viewSonata = contentView.findViewById(R.id.view_sonata)

        // A numeric grade is compared as a number: "7" shows the sonata row and "5" hides it. A
        // grade that is not a number falls back to string order, so "6A" > "5" is true.
        if (grade.toIntOrNull()?.let { it > 5 } ?: (grade > "5")) {
            llSonata.visibility = View.VISIBLE
            viewSonata.visibility = View.VISIBLE
        } else {
            llSonata.visibility = View.GONE
            viewSonata.visibility = View.GONE
        }

        val etudeList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val baroqueList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val sonataList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val optionalList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val basicExerciseList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        // Any question whose tag is not one of the five listed below lands in no list and is not
        // shown in this section.
        examQuestions.forEach {
            when (it.tag) {
                "练习曲" -> etudeList.add(it)
                "巴洛克" -> baroqueList.add(it)
                "奏鸣曲" -> sonataList.add(it)
                "自选乐曲" -> optionalList.add(it)
                "基本练习" -> basicExerciseList.add(it)
            }
        }
        // Each header reads like "共3篇" for a list of three questions.
        tvEtude.text = "共" + etudeList.size.toString() + "篇"
        tvBaroque.text = "共" + baroqueList.size.toString() + "篇"
        tvSonata.text = "共" + sonataList.size.toString() + "篇"
        tvOptional.text = "共" + optionalList.size.toString() + "篇"
        tvBasicExercise.text = "共" + basicExerciseList.size.toString() + "篇"


// 练习曲
        etudeAdapter = ExamRangeAdapter()
        // isShow was set by the detail observer before it asked for the rule, so the adapters get
        // the current value.
        etudeAdapter.setCompleted(isShow)
        // Vertical scrolling is turned off for this inner list, so it does not scroll on its own.
        recycleEtude.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleEtude.adapter = etudeAdapter
        // Every piano list opens the same details screen for the tapped question.
        etudeAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(etudeAdapter.getItem(position))
        }
        etudeAdapter.setList(etudeList)

// 巴洛克
        baroqueAdapter = ExamRangeAdapter()
        // Same setup as the etude list, applied to baroque pieces.
        baroqueAdapter.setCompleted(isShow)
        recycleBaroque.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleBaroque.adapter = baroqueAdapter
        baroqueAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(baroqueAdapter.getItem(position))
        }
        baroqueAdapter.setList(baroqueList)

// 奏鸣曲
        sonataAdapter = ExamRangeAdapter()
        // The sonata list is filled even when the sonata row is hidden because the grade is 5 or
        // below.
        sonataAdapter.setCompleted(isShow)
        recycleSonata.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleSonata.adapter = sonataAdapter
        sonataAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(sonataAdapter.getItem(position))
        }
        sonataAdapter.setList(sonataList)

// 自选乐曲
        optionalAdapter = ExamRangeAdapter()
        // Holds pieces the student chose, set up like the other piano lists.
        optionalAdapter.setCompleted(isShow)
        recycleOptional.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleOptional.adapter = optionalAdapter
        optionalAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(optionalAdapter.getItem(position))
        }
        optionalAdapter.setList(optionalList)

// 基本练习
        basicExerciseAdapter = ExamRangeAdapter()
        // Basic exercises, the last of the five piano lists.
        basicExerciseAdapter.setCompleted(isShow)
        recycleBasicExercise.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleBasicExercise.adapter = basicExerciseAdapter
        basicExerciseAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(basicExerciseAdapter.getItem(position))
        }
        basicExerciseAdapter.setList(basicExerciseList)

    }

    private lateinit var tvModern: TextView
    private lateinit var recycleModern: RecyclerView
    private lateinit var tvOld: TextView
    private lateinit var recycleOld: RecyclerView
    private lateinit var tvTell: TextView
    private lateinit var recycleTell: RecyclerView
    private lateinit var modernAdapter: ExamRangeAdapter
    private lateinit var oldAdapter: ExamRangeAdapter
    private lateinit var tellAdapter: ExamRangeAdapter

    /**
     * The recite counterpart of addViewPiano, with three tag groups and no grade-dependent rows.
     */
    private fun addViewRecite() {
        val contentView = layoutInflater.inflate(R.layout.layout_exam_details_range_recite, null)
        flContainer.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        tvModern = contentView.findViewById(R.id.tv_modern)
        recycleModern = contentView.findViewById(R.id.recycle_modern)
        tvOld = contentView.findViewById(R.id.tv_old)
        recycleOld = contentView.findViewById(R.id.recycle_old)
        tvTell = contentView.findViewById(R.id.tv_tell)
        recycleTell = contentView.findViewById(R.id.recycle_tell)
        val modernList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val oldList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        val tellList: ArrayList<ExamDetailsBean.ExamQuestionsDTO> = ArrayList()
        // Questions with any other tag are left out of the recite section.
        examQuestions.forEach {
            when (it.tag) {
                "现代诗文" -> modernList.add(it)
                "古诗文" -> oldList.add(it)
                "讲述表达" -> tellList.add(it)
            }
        }
        tvModern.text = "共" + modernList.size.toString() + "篇"
        tvOld.text = "共" + oldList.size.toString() + "篇"
        tvTell.text = "共" + tellList.size.toString() + "篇"
//modern
        modernAdapter = ExamRangeAdapter()
        // Same isShow flag as the piano lists.
        modernAdapter.setCompleted(isShow)
        recycleModern.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleModern.adapter = modernAdapter
        modernAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(modernAdapter.getItem(position))
        }
        modernAdapter.setList(modernList)
//old
        oldAdapter = ExamRangeAdapter()
        oldAdapter.setCompleted(isShow)
        recycleOld.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleOld.adapter = oldAdapter
        oldAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(oldAdapter.getItem(position))
        }
        oldAdapter.setList(oldList)
//tell
        tellAdapter = ExamRangeAdapter()
        // The third recite list uses the same scroll and click setup as the other two.
        tellAdapter.setCompleted(isShow)
        recycleTell.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        recycleTell.adapter = tellAdapter
        tellAdapter.setOnItemClickListener { adapter, view, position ->
            startExamInfoDetails(tellAdapter.getItem(position))
        }
        tellAdapter.setList(tellList)
    }

    //传下面有内容的获取数据
    private fun startExamInfoDetails(item: ExamDetailsBean.ExamQuestionsDTO) {
        val intent = Intent(mContext(), ExamInfoDetailsActivity::class.java)
        intent.putExtra("file_type", 1)
        intent.putExtra("file_id", "${item.id}")
        startActivity(intent)
    }

    private lateinit var recycleRange: RecyclerView
    private lateinit var examAdapter: ExamRangeAdapter

    /**
     * Shows every question in one unsplit list, used for subject types other than 11 and 13.
     */
    private fun addViewRange() {
        val contentView = layoutInflater.inflate(R.layout.layout_exam_details_range, null)
        flContainer.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recycleRange = contentView.findViewById(R.id.recycle_range)
        recycleRange.layoutManager = object : LinearLayoutManager(mContext()) {
            override fun canScrollVertically(): Boolean = false
        }
        examAdapter = ExamRangeAdapter()
        recycleRange.adapter = examAdapter
        // Same intent as startExamInfoDetails, built inline.
        examAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext(), ExamInfoDetailsActivity::class.java)
            intent.putExtra("file_type", 1)
            intent.putExtra("file_id", "${examAdapter.getItem(position).id}")
            startActivity(intent)
        }
        examAdapter.setList(examQuestions)
    }

    private lateinit var tvGoRange: TextView
    /**
     * Shown only when types 11 or 13 have no questions; its button opens scope selection for the
     * current org, subject, grade and exam.
     */
    private fun addViewNull() {
        val contentView = layoutInflater.inflate(R.layout.layout_exam_details_range_null, null)
        flContainer.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        tvGoRange = contentView.findViewById(R.id.tv_go_range)
        tvGoRange.setOnClickListener {
            // Type 11 opens ExamScopeActivity; otherwise, which here can only be 13,
            // ExamPianoActivity opens.
            val intent = Intent(
                mContext(),
                if (subjectType == 11)
                    ExamScopeActivity::class.java
                else
                    ExamPianoActivity::class.java
            )
            intent.putExtra("type", 1)
            intent.putExtra("orgId", orgId)
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("grade", grade)
            intent.putExtra("examId", examId)
            startActivity(intent)
        }
    }


    /**
     * 初始化View
     */
    private fun findViews() {
        // Draws under the status bar, so the action bar is padded by the status bar height to keep
        // its content below it.
        setTranslucentStatus(true)
        layActionBar.setPadding(0, statusBarHeight, 0, 0)
        // Each tap flips the arrow's selected state and shows or hides the extra details panel to
        // match.
        lShowMore.setOnClickListener {
            ivShowMore.isSelected = !ivShowMore.isSelected
            lMore.visibility = if (ivShowMore.isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows any error from the view model as a short toast built from its string form.
     */
    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    lateinit var gradingProcess: GradingProcessDialog

    private lateinit var resultAdapter: ResultAdapter

    /**
     * 评级流程
     */
    private fun showGradingProcess(content: String) {
        // Built only once; later calls reopen the same dialog with its first content and ignore
        // the new content.
        if (!::gradingProcess.isInitialized) {  //判断gradingProcess是否初始化,第一次
            gradingProcess = GradingProcessDialog(mContext(), content)
            // Setting typeId to "5" before the request sends its basicWebGuide answer to the
            // commitment branch.
            gradingProcess.setSureOnClick {
                typeId = "5"
                viewModel.getCommitment(typeId, orgId)
            }
        }
        gradingProcess.show()
    }

    /*考试承诺书*/
    lateinit var commitmentDialog: CommitmentDialog
    private fun showCommitment(content: String) {
        // Also built once, so a later call shows the first content again.
        if (!::commitmentDialog.isInitialized) {
            commitmentDialog = CommitmentDialog(mContext(), content)
            commitmentDialog.setOnSureClickListener(object : CommitmentDialog.OnSureClickListener {
                override fun onSureClick() {
                    // Asks for the signature; the userSig observer then starts the exam.
                    viewModel.getUserSig()
                    commitmentDialog.dismiss()
                }
            })
        }
        commitmentDialog.show()
    }


    //开始考试
    private fun startExam(userSigBean: UserSigBean?) {
        try {
            if (userSigBean != null && !examQuestions.isEmpty()) {
                val intent = Intent()
                // Types 11 and 13 open ReciteExamActivity; every other value, including -1, opens
                // ArtExamActivity.
                when (subjectType) {
                    11, 13 -> {
                        intent.setClass(mContext(), ReciteExamActivity::class.java)
                    }

                    else -> intent.setClass(mContext(), ArtExamActivity::class.java)
                }
                intent.putExtra("appId", userSigBean.appId)
                intent.putExtra("userSig", userSigBean.userSig)
                intent.putExtra("orgId", orgId) //'机构Id'
                intent.putExtra("subjectId", subjectId)  //'专业Id'
                intent.putExtra("grade", grade)  //'级别'
                intent.putExtra("examName", examName)  //'考试名称'
                intent.putExtra("number", number)  //'考试编号'
                intent.putExtra("examId", examId)  //'考试Id'
                intent.putExtra("roomId", roomId)  //'考生号'
                // subjectType is sent as a string, not an int.
                intent.putExtra("subjectType", "$subjectType")  //专业类型
                intent.putExtra("checkDate", checkDate)
                intent.putExtra("recount", recount) //几期考试
                // The question list is serialized to JSON with Gson.
                intent.putExtra("questionList", Gson().toJson(examQuestions))
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.i("XXX", "startExam: ${e.message}")
        }
    }
}
