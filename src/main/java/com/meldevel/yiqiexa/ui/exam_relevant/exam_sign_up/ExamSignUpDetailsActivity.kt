/*
 * Shows the details of an exam sign-up reached through a ticket and lets the candidate register
 * for it. The ticket comes from the "ticketId" extra or from the redemption field. Loading runs as
 * a chain: the ticket check gives exam, subject and grade, which start the exam detail fetch, and
 * that detail's org id starts the subject rule fetch. Only when the rule arrives is the detail
 * scroll shown and the loading dialog hidden. The rule's subjectType then decides whether the main
 * button opens a follow-up screen (11 or 13) or posts the application directly, using the values
 * the chain stored in the fields.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.dialog.SuccessfulRegistrationDialog
import java.util.HashMap

class ExamSignUpDetailsActivity : BaseActivity<ExamSignUpDetailsViewModel>(), View.OnClickListener {

    //兑换
    private lateinit var rExchange: RelativeLayout
    private lateinit var edCode: EditText
    private lateinit var tvInquire: TextView

    //详情
    private lateinit var scrollInfo: ScrollView
    private lateinit var ivType: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvWay: TextView

    private lateinit var tvCandidateName: TextView
    private lateinit var tvNumber: TextView
    private lateinit var tvIdNumber: TextView
    private lateinit var tvExamMajor: TextView
    private lateinit var tvExamGrade: TextView
    private lateinit var tvTestName: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvUnit: TextView
    private lateinit var tvBut: TextView

    /**
     * Set from the intent extra or from the redemption field, and sent on every registration path.
     */
    private var ticketNumber: String = ""
    private var examId: String = ""
    private var subjectId: String = ""
    private var subjectName: String = ""
    private var grade: String = ""
    private var ordersType: String = ""
    private var orgId: String = ""
    private var payAmount: String = ""
    /**
     * Stays -1 until a rule arrives; onClick treats -1 like any other unknown type and takes the
     * direct-apply branch.
     */
    private var subjectType: Int = -1

    /**
     * Created on the first successful application and reused by later ones.
     */
    private var dialog: SuccessfulRegistrationDialog? = null
    override fun initView() {
        findViews()
        // With a ticket the check starts at once behind the loading dialog; without one, only the
        // redemption input is shown and the check waits for tv_inquire.
        if (intent.hasExtra("ticketId")) {
            ticketNumber = intent.getStringExtra("ticketId").toString()
            viewModel.showDialog(true)
            viewModel.putExamTicketCheck(ticketNumber)
        } else {
            rExchange.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Stores the ticket's exam, fee, subject and grade for onClick, then starts the exam
        // detail fetch, the next link of the chain.
        viewModel.examTicketCheck.observe(this) {
            examId = it.examId!!
            payAmount = it.fee!!
            subjectName = it.subjectName!!
            subjectId = it.subjectId!!
            grade = it.grade!!
            viewModel.getExamDetail(examId)
            tvExamMajor.text = it.subjectName
            // The level suffix is appended to the grade, so grade "3" shows as "3" followed by the
            // title_level text.
            tvExamGrade.text = it.grade + getString(R.string.title_level)
        }

        viewModel.examDetail.observe(this) {
            // The rule request reuses subjectId and grade from the ticket observer; that data is
            // already set because getExamDetail is only called from there.
            ordersType = it.getType()!!
            orgId = it.getOrgId()!!
            viewModel.getSubjectRuleDetail(orgId, subjectId, grade)
            // Only the exact value "线上" selects the online icon; any other type shows the offline
            // one.
            if (it.getType() == "线上") {
                ivType.setImageResource(R.mipmap.icon_test_online)
            } else {
                ivType.setImageResource(R.mipmap.icon_test_offline)
            }
            tvName.text = it.getName()
            tvTime.text = getString(R.string.title_examination_time) + it.getKsStartTime()
            tvWay.text = getString(R.string.title_examination_way) + it.getType()
            tvTestName.text = it.getOrgName()
            tvAddress.text = it.getOrgAddress()
            tvUnit.text = it.getAttachOrgName()
            // The candidate fields come from cached student info; with no cache they keep whatever
            // the layout holds.
            val studentInfo = GetCacheInfoUtil.getInstance()?.studentInfo
            if (studentInfo != null) {
                tvCandidateName.text = studentInfo.name.toString()
                tvNumber.text = studentInfo.phone.toString()
                tvIdNumber.text = studentInfo.cardNumber.toString()
            }
        }
        //获取报名规则
        viewModel.subjectRuleDetail.observe(this) {
            // A rule without subjectType keeps -1, the direct-apply branch.
            subjectType = it.subjectType ?: -1
            // && binds tighter than ||, so this reads (non-null and 11) or 13; for example 11 and
            // 13 get the next-step label, while -1 or 12 get register-now, matching the branches
            // in onClick.
            if (it.subjectType != null && it.subjectType == 11 || subjectType == 13) {
                tvBut.text = getString(R.string.title_next_step)
            } else {
                tvBut.text = getString(R.string.title_register_now)
            }
            // The details stay hidden until this last step of the chain, so the button never shows
            // before subjectType is set from a rule.
            scrollInfo.visibility = View.VISIBLE
            viewModel.showDialog(false)
        }
        // Each emitted apply result shows the success dialog again.
        viewModel.subjectExamApply.observe(this) {
            if (dialog == null) {
                dialog = SuccessfulRegistrationDialog(mActivity())
            }
            dialog!!.show()
        }
        // A "refresh_exam_sign_up" event closes this screen; the observer is tied to this
        // activity's lifecycle.
        LiveEventBus.get<String>("refresh_exam_sign_up").observe(this) {
            finish()
        }
    }

    private fun findViews() {
        setTranslucentStatus(true)
        // Padding the action bar by the status bar height keeps it below the translucent status
        // bar.
        layActionBar.setPadding(0, getStatusBarHeight(), 0, 0)
        rExchange = findViewById(R.id.r_exchange)
        edCode = findViewById(R.id.ed_code)
        tvInquire = findViewById(R.id.tv_inquire)

        scrollInfo = findViewById(R.id.scroll_info)
        ivType = findViewById(R.id.iv_type)
        tvName = findViewById(R.id.tv_name)
        tvTime = findViewById(R.id.tv_time)
        tvWay = findViewById(R.id.tv_way)

        tvCandidateName = findViewById(R.id.tv_candidate_name)
        tvNumber = findViewById(R.id.tv_number)
        tvIdNumber = findViewById(R.id.tv_id_number)
        tvExamMajor = findViewById(R.id.tv_exam_major)
        tvExamGrade = findViewById(R.id.tv_exam_grade)
        tvTestName = findViewById(R.id.tv_test_name)
        tvAddress = findViewById(R.id.tv_address)
        tvUnit = findViewById(R.id.tv_unit)
        tvBut = findViewById(R.id.tv_but)

        // Both buttons share onClick, which branches on the view id.
        tvInquire.setOnClickListener(this)
        tvBut.setOnClickListener(this)
    }

    override fun setContentLayoutView(): Int {
        return R.layout.activity_exam_sign_up_details
    }

    /**
     * Any error object is shown as its string in a short toast.
     */
    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_inquire -> {
                // An empty code only shows a prompt; otherwise the code becomes the ticket number
                // and runs the same chain as the intent path, without turning on the loading
                // dialog first.
                if (edCode.text.toString().isNotEmpty()) {
                    ticketNumber = edCode.text.toString()
                    viewModel.putExamTicketCheck(edCode.text.toString())
                } else {
                    Toast.makeText(mContext(), getString(R.string.title_please_enter_redemption_code), Toast.LENGTH_SHORT).show()
                }
            }
            //马上报名
            R.id.tv_but -> {
                // Types 11 and 13 pass the same eight extras to a follow-up screen and close this
                // one; only the target activity differs.
                when (subjectType) {
                    11 -> {
                        val intent = Intent(mContext(), ExamScopeActivity::class.java)
                        intent.putExtra("orgId", orgId)
                        intent.putExtra("examId", examId)
                        intent.putExtra("grade", grade)
                        intent.putExtra("ordersType", ordersType)
                        intent.putExtra("payAmount", payAmount)
                        intent.putExtra("subjectId", subjectId)
                        intent.putExtra("subjectName", subjectName)
                        intent.putExtra("ticketNumber", ticketNumber)
                        startActivity(intent)
                        finish()
                    }
                    13 -> {
                        val intent = Intent(mContext(), ExamPianoActivity::class.java)
                        intent.putExtra("orgId", orgId)
                        intent.putExtra("examId", examId)
                        intent.putExtra("grade", grade)
                        intent.putExtra("ordersType", ordersType)
                        intent.putExtra("payAmount", payAmount)
                        intent.putExtra("subjectId", subjectId)
                        intent.putExtra("subjectName", subjectName)
                        intent.putExtra("ticketNumber", ticketNumber)
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        // Direct apply needs cached user info with a userId; without one the tap
                        // does nothing.
                        val userInfo = GetCacheInfoUtil.getInstance()?.userInfo
                        if (userInfo != null) {
                            if (userInfo.userId != null) {
                                val map: MutableMap<String, String> = HashMap()
                                map["examId"] = examId
                                map["grade"] = grade
                                map["ordersType"] = ordersType
                                map["payAmount"] = payAmount
                                // The pay type is always sent as "0" on this path, while the other
                                // values come from the ticket, the exam detail and the cache.
                                map["payType"] = "0"
                                map["studentId"] = userInfo.userId!!
                                map["subjectId"] = subjectId
                                map["subjectName"] = subjectName
                                map["ticketNumber"] = ticketNumber
                                viewModel.postSubjectExamApply(map)
                            }
                        }
                    }
                }

            }
        }
    }
}
