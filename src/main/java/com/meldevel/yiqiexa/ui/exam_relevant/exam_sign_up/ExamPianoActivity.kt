/*
 * Lets a student choose one piano piece from each exam category and then submits the choices. The
 * categories are etude, baroque, sonata (only above grade five) and optional. The four lists load
 * in a chain, with each list's observer requesting the next, so optional always arrives last. When
 * `type` is 0, clicking the button posts an exam application first, and its response observer then
 * submits the chosen piece ids. Any other `type` submits the ids directly, then broadcasts a
 * refresh event and closes. The chosen ids pass between the click handler and those observers
 * through the shared `questions` string.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.adapter.ExamQuestionsAdapter
import com.meldevel.yiqiexa.ui.grade_text.dialog.SuccessfulRegistrationDialog

///考试范围钢琴
class ExamPianoActivity : BaseActivity<ExamPianoViewModel>() {
    private lateinit var rvEtude: RecyclerView
    private lateinit var rvBaroque: RecyclerView
    private lateinit var rvSonata: RecyclerView
    private lateinit var rvOptional: RecyclerView
    private lateinit var tvSignUp: TextView
    private lateinit var etudeAdapter: ExamQuestionsAdapter
    private lateinit var baroqueAdapter: ExamQuestionsAdapter
    private lateinit var sonataAdapter: ExamQuestionsAdapter
    private lateinit var optionalAdapter: ExamQuestionsAdapter
    private lateinit var llSonata: LinearLayout
    private var dialog: SuccessfulRegistrationDialog? = null
    /**
     * 0 selects the sign-up flow. Any other value from the intent only confirms the exam scope.
     */
    private var type = 0
    private var orgId: String = ""
    private var ticketNumber: String = ""
    private var examId: String = ""
    private var subjectId: String = ""
    private var subjectName: String = ""
    private var grade: String = ""
    private var ordersType: String = ""
    private var payAmount: String = ""
    /**
     * Comma-separated ids of the selected pieces, built by the click handler. It is read again
     * when the application response arrives, so it must keep its value until then.
     */
    private var questions: String = ""

    override fun initView() {
        findViews()
        type = intent.getIntExtra("type", 0)
        // A string template turns a missing extra into the text "null", not into an empty string.
        orgId = "${intent.getStringExtra("orgId")}"
        subjectId = "${intent.getStringExtra("subjectId")}"
        grade = "${intent.getStringExtra("grade")}"
        examId = "${intent.getStringExtra("examId")}"
        // Order, payment and ticket fields are read only in the sign-up flow. In the other flow
        // they stay empty and the button text changes instead.
        if (type == 0) {
            ordersType = "${intent.getStringExtra("ordersType")}"
            payAmount = "${intent.getStringExtra("payAmount")}"
            subjectName = "${intent.getStringExtra("subjectName")}"
            ticketNumber = "${intent.getStringExtra("ticketNumber")}"
        } else {
            tvSignUp.text = "确定考试范围"
        }
        //5级之前没有奏鸣曲
        if (isAboveGradeFive()) {
            llSonata.visibility = View.VISIBLE
            rvSonata.visibility = View.VISIBLE
        }
        etudeAdapter = ExamQuestionsAdapter()
        rvEtude.layoutManager = LinearLayoutManager(this)
        rvEtude.adapter = etudeAdapter
        // Keeps at most one piece selected. Tapping the current choice does nothing. Any other tap
        // clears every item, marks the tapped one and redraws the whole list. The next three lists
        // repeat this pattern.
        etudeAdapter.setOnItemClickListener { _, _, position ->
            val item = etudeAdapter.getItem(position)
            if (item.isSelect()) return@setOnItemClickListener
            etudeAdapter.data.forEach {
                it.setSelect(false)
            }
            item.setSelect(true)
            etudeAdapter.notifyDataSetChanged()
        }

        baroqueAdapter = ExamQuestionsAdapter()
        rvBaroque.layoutManager = LinearLayoutManager(this)
        rvBaroque.adapter = baroqueAdapter
        baroqueAdapter.setOnItemClickListener { _, _, position ->
            val item = baroqueAdapter.getItem(position)
            if (item.isSelect()) return@setOnItemClickListener
            baroqueAdapter.data.forEach {
                it.setSelect(false)
            }
            item.setSelect(true)
            baroqueAdapter.notifyDataSetChanged()
        }

        sonataAdapter = ExamQuestionsAdapter()
        rvSonata.layoutManager = LinearLayoutManager(this)
        rvSonata.adapter = sonataAdapter
        sonataAdapter.setOnItemClickListener { _, _, position ->
            val item = sonataAdapter.getItem(position)
            if (item.isSelect()) return@setOnItemClickListener
            sonataAdapter.data.forEach {
                it.setSelect(false)
            }
            item.setSelect(true)
            sonataAdapter.notifyDataSetChanged()
        }

        optionalAdapter = ExamQuestionsAdapter()
        rvOptional.layoutManager = LinearLayoutManager(this)
        rvOptional.adapter = optionalAdapter
        optionalAdapter.setOnItemClickListener { _, _, position ->
            val item = optionalAdapter.getItem(position)
            if (item.isSelect()) return@setOnItemClickListener
            optionalAdapter.data.forEach {
                it.setSelect(false)
            }
            item.setSelect(true)
            optionalAdapter.notifyDataSetChanged()
        }

        // Checks the categories in a fixed order and stops at the first empty one with a toast.
        // Each check appends the chosen id, so `questions` is reset first. Example at grade 4:
        // etude 3, baroque 7 and optional 12 give "3,7,12,".
        tvSignUp.setOnClickListener {
            questions = ""
            if (!isEtudeSelect()) {
                Toast.makeText(this, "请选择练习曲", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!isBaroqueSelect()) {
                Toast.makeText(this, "请选择巴洛克", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The `&&` short-circuits, so at grade five or below the sonata list is never checked
            // or appended.
            if (isAboveGradeFive() && !isSonataSelect()) {
                Toast.makeText(this, "请选择奏鸣曲", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!isOptionalSelect()) {
                Toast.makeText(this, "请选择自选乐曲", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Drops the trailing comma, so the example "3,7,12," becomes "3,7,12".
            if (questions.endsWith(",")) {
                questions = questions.substring(0, questions.length - 1)
            }
            val userInfo = GetCacheInfoUtil.getInstance()?.userInfo
            // If no user id is cached, the click ends here without feedback.
            userInfo?.userId?.let {
                // The sign-up flow posts only the application here. The pieces are submitted
                // later, by the `subjectExamApply` observer.
                if (type == 0) {
                    showDialog("报名中...")
                    val map = HashMap<String, String>()
                    map["examId"] = examId//考试场次id
                    map["grade"] = grade//年级
                    map["ordersType"] = ordersType//订单类型
                    map["payAmount"] = payAmount//实付金额
                    map["payType"] = "0"//支付方式
                    map["studentId"] = it//会员id
                    map["subjectId"] = subjectId//业务id
                    map["subjectName"] = subjectName//业务名称
                    map["ticketNumber"] = ticketNumber//准考证号
                    viewModel.postSubjectExamApply(map)
                } else {
                    showDialog("")
                    val map = HashMap<String, String>()
                    map["examId"] = examId
                    map["studentId"] = it
                    map["questions"] = questions
                    viewModel.postSubjectExamQuestion(map)

                }
            }
        }
    }

    override fun setContentLayoutView(): Int = R.layout.activity_exam_piano

    override fun initData() {
        // Starts the load chain. Only the etude list is requested directly, and each later list is
        // requested by the previous list's observer.
        viewModel.getEtudeList(orgId, grade, subjectId, "练习曲")
        viewModel.etudeList.observe(this) {
            etudeAdapter.setList(it)
            viewModel.getBaroqueList(orgId, grade, subjectId, "巴洛克")
        }
        // The grade decides whether the sonata list or the optional list comes next. Either way,
        // the optional list is requested last.
        viewModel.baroqueList.observe(this) {
            baroqueAdapter.setList(it)
            if (isAboveGradeFive()) {
                viewModel.getSonataList(orgId, grade, subjectId, "奏鸣曲")
            } else {
                viewModel.getOptionalList(orgId, grade, subjectId, "自选乐曲")
            }
        }
        viewModel.sonataList.observe(this) {
            sonataAdapter.setList(it)
            viewModel.getOptionalList(orgId, grade, subjectId, "自选乐曲")
        }

        viewModel.optionalList.observe(this) {
            optionalAdapter.setList(it)
        }

        // Runs after the application succeeds. It submits the `questions` string built by the most
        // recent click, using the cached user id.
        viewModel.subjectExamApply.observe(this) {
            val userInfo = GetCacheInfoUtil.getInstance()?.userInfo
            val map = HashMap<String, String>()
            map["examId"] = examId
            map["studentId"] = userInfo!!.userId!!
            map["questions"] = questions
            viewModel.postSubjectExamQuestion(map)
        }

        // In the sign-up flow, the success dialog is created once and reused on later results. In
        // the other flow, a `refresh_exam_scope` event is posted and the screen finishes.
        viewModel.subjectExamQuestion.observe(this) {
            if(type==0){
                if (null == dialog) {
                    dialog = SuccessfulRegistrationDialog(mActivity())
                }
                dialog?.show()
            }else{
                LiveEventBus.get<String>("refresh_exam_scope").post("refresh_exam_scope")
                finish()
            }
        }
    }

    // Numeric grades are compared as numbers so that e.g. "10" counts as above 5
    private fun isAboveGradeFive(): Boolean {
        // If the grade is not numeric, it falls back to a string comparison that looks at the
        // first character. For example, "6级" > "5" is true, but "4级" > "5" is false.
        return grade.toIntOrNull()?.let { it > 5 } ?: (grade > "5")
    }

    private fun findViews() {
        // Makes the status bar translucent and pads the action bar by the status bar height. This
        // must run before `initView` touches any view field.
        setTranslucentStatus(true)
        getLayActionBar().setPadding(0, getStatusBarHeight(), 0, 0)
        rvEtude = findViewById(R.id.rv_etude)
        rvBaroque = findViewById(R.id.rv_baroque)
        tvSignUp = findViewById(R.id.tv_sign_up)
        rvOptional = findViewById(R.id.rv_optional)
        llSonata = findViewById(R.id.ll_sonata)
        rvSonata = findViewById(R.id.rv_sonata)
    }

    override fun showError(message: Any) {
        // Shows the error as a short toast using its `toString()` text.
        Toast.makeText(mContext(), message.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true at the first selected etude and appends that item's id plus a trailing comma to
     * `questions`. If nothing is selected, it appends nothing and returns false.
     */
    private fun isEtudeSelect(): Boolean {
        etudeAdapter.data.forEach {
            if (it.isSelect()) {
                questions += "${it.id},"
                return true
            }
        }
        return false
    }

    /**
     * Does the same for the baroque list: the first selected id is appended with a trailing comma.
     */
    private fun isBaroqueSelect(): Boolean {
        baroqueAdapter.data.forEach {
            if (it.isSelect()) {
                questions += "${it.id},"
                return true
            }
        }
        return false
    }

    /**
     * Does the same for the sonata list. It is called only when the grade is above five.
     */
    private fun isSonataSelect(): Boolean {
        sonataAdapter.data.forEach {
            if (it.isSelect()) {
                questions += "${it.id},"
                return true
            }
        }
        return false
    }

    /**
     * Does the same for the optional list, which is the last check before the trailing comma is
     * removed.
     */
    private fun isOptionalSelect(): Boolean {
        optionalAdapter.data.forEach {
            if (it.isSelect()) {
                questions += "${it.id},"
                return true
            }
        }
        return false
    }

}
