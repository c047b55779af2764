/*
 * Lets a student pick one modern text and a grade-dependent number of classical texts, then either
 * registers for an exam and submits the picks, or only submits the picks. The two lists are loaded
 * in sequence from the view model, and the classical list is requested only after the modern list
 * arrives. The sign-up button checks both lists, builds the comma-joined id string in questions,
 * and sends a request. Responses come back through LiveData observers set up in initData. In
 * sign-up mode the registration response triggers the picks upload, whose response shows a success
 * dialog; in scope mode the upload response broadcasts a refresh and closes the screen.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.adapter.ExamQuestionsAdapter
import com.meldevel.yiqiexa.ui.grade_text.dialog.SuccessfulRegistrationDialog

//考试范围
class ExamScopeActivity : BaseActivity<ExamScopeViewModel>() {
    private lateinit var rvModern: RecyclerView
    private lateinit var tvOldNum: TextView
    private lateinit var rvOld: RecyclerView
    private lateinit var tvSignUp: TextView

    private lateinit var modernAdapter: ExamQuestionsAdapter
    private lateinit var oldAdapter: ExamQuestionsAdapter
    /**
     * Chooses the flow: 0 sends registration first, and any other value sends only the picks and
     * relabels the button.
     */
    private var type: Int = 0
    private var orgId: String = ""
    private var ticketNumber: String = ""
    private var examId: String = ""
    private var subjectId: String = ""
    private var subjectName: String = ""
    private var grade: String = ""

    private var ordersType: String = ""
    private var payAmount: String = ""

    /**
     * Comma-joined ids of the picked texts, modern first; written by the click handler and read
     * again when the registration response arrives, so it must keep its value between the two.
     */
    private var questions: String = ""

    override fun setContentLayoutView(): Int {
        return R.layout.activity_exam_scope
    }

    override fun initView() {
        findViews()
        type = intent.getIntExtra("type", 0) //0:报名；1：考试范围
        // Calling toString on a missing extra gives the text "null" rather than an empty string.
        orgId = intent.getStringExtra("orgId").toString()
        subjectId = intent.getStringExtra("subjectId").toString()
        grade = intent.getStringExtra("grade").toString()
        examId = intent.getStringExtra("examId").toString()
        if (type == 0) {
            ordersType = intent.getStringExtra("ordersType").toString()//订单类型
            payAmount = intent.getStringExtra("payAmount").toString()//支付金额
            subjectName = intent.getStringExtra("subjectName").toString()//考试科目
            ticketNumber = intent.getStringExtra("ticketNumber").toString() //准考证编码
        } else {
            tvSignUp.text = "确定考试范围"
        }
        // Above grade 6 six classical texts are chosen, otherwise three.
        if ((grade.toIntOrNull() ?: 0) > 6) {
            tvOldNum.text = "（当前等级自选古诗文6篇）"
        } else {
            tvOldNum.text = "（当前等级自选古诗文3篇）"
        }
        modernAdapter = ExamQuestionsAdapter()
        rvModern.layoutManager = LinearLayoutManager(this)
        rvModern.adapter = modernAdapter
        // 现代诗文单选
        modernAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = modernAdapter.getItem(position)
            // Clicking the item that is already selected does nothing, so once one is picked
            // exactly one stays picked; a new pick clears all the others first.
            if (bean.isSelect) {
            } else {
                for (d in modernAdapter.data) {
                    d.isSelect = false
                }
                bean.isSelect = true
                // The whole list is refreshed because the row that was selected before can be
                // anywhere.
                modernAdapter.notifyDataSetChanged()
            }
        }

        oldAdapter = ExamQuestionsAdapter()
        rvOld.layoutManager = LinearLayoutManager(this)
        rvOld.adapter = oldAdapter
        // 古诗文多选，数量上限取决于等级
        oldAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = oldAdapter.getItem(position)
            if (bean.isSelect) {
                bean.isSelect = false
                oldAdapter.notifyItemChanged(position)
            } else {
                // The count is taken before this item is selected, so with grade above 6 the
                // sixth pick is accepted and the seventh refused.
                var num = 0
                for (d in oldAdapter.data) {
                    if (d.isSelect) {
                        num++
                    }
                }
                // Example: grade "7" with five already picked gives num 5 < 6, so the pick is
                // accepted; with six picked it is refused.
                val canSelect: Boolean = if ((grade.toIntOrNull() ?: 0) > 6) {
                    num < 6
                } else {
                    num < 3
                }
                Log.i("XXX","--"+canSelect)
                if (canSelect) {
                    bean.isSelect = true
                    oldAdapter.notifyItemChanged(position)
                } else {
                    if ((grade.toIntOrNull() ?: 0) > 6) {
                        Toast.makeText(this, "最多自选6篇", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "最多自选3篇", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }


        tvSignUp.setOnClickListener {
            // Reset here because both checks append to it, so ids from an earlier failed attempt
            // would otherwise pile up.
            questions = ""
            // Order matters: the modern check appends its id first, then the classical check
            // appends its ids.
            if (!isModernSelect()) {
                Toast.makeText(this, "现代诗文必须选择1篇", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!isOldSelect()) {
                if ((grade.toIntOrNull() ?: 0) > 6) {
                    Toast.makeText(this, "古诗文必须选择6篇", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "古诗文必须选择3篇", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            // Example: modern id a and classical b, c, d give "a,b,c,d,", which becomes "a,b,c,d".
            if (questions.endsWith(",")) {
                questions = questions.substring(0, questions.length - 1)
            }

            val userInfo =
                GetCacheInfoUtil.getInstance()?.getUserInfo()
            val userId = userInfo?.userId
            // With no cached user id the click ends with no request and no message.
            if (userId != null) {
                if (type==0){
                    showDialog("报名中...")
                    val map = HashMap<String, String>()
                    map["examId"] = examId
                    map["grade"] = grade //考试等级
                    map["ordersType"] = ordersType //订单类型
                    map["payAmount"] = payAmount //支付金额
                    map["payType"] = "0" //支付方式
                    map["studentId"] = userId //学员id
                    map["subjectId"] = subjectId //考试科目id
                    map["subjectName"] = subjectName //考试科目
                    map["ticketNumber"] = ticketNumber //准考证编码
                    // Only the registration goes out here; the picks follow from the apply
                    // observer in initData.
                    viewModel.postSubjectExamApply(map)
                }else{
                    showDialog("")
                    val map = HashMap<String, String>()
                    map["examId"] = examId
                    map["studentId"] = userId //学员id
                    map["questions"] = questions
                    viewModel.postSubjectExamQuestion(map)
                }
            }
        }

    }

    private fun findViews() {
        setTranslucentStatus(true)
        layActionBar.setPadding(0, getStatusBarHeight(), 0, 0)
        rvModern = findViewById(R.id.modern_list)
        tvOldNum = findViewById(R.id.tv_old_num)
        rvOld = findViewById(R.id.modern_old)
        tvSignUp = findViewById(R.id.tv_sign_up)
    }

    private var dialog: SuccessfulRegistrationDialog? = null
    override fun initData() {
        viewModel.getModernList(orgId, grade, subjectId, "现代诗文")
        // The classical list request is issued inside this observer, so it runs each time a modern
        // list is delivered.
        viewModel.getModernList().observe(this, Observer {
            modernAdapter.setList(it)
            viewModel.getOldList(orgId, grade, subjectId, "古诗文")
        })
        viewModel.getOldList().observe(this, Observer {
            oldAdapter.setList(it)
        })
        // 报名成功后提交考试范围
        viewModel.getSubjectExamApply().observe(this, Observer {
            val userInfo =
                GetCacheInfoUtil.getInstance()?.getUserInfo()
            val map = HashMap<String, String>()
            map["examId"] = examId
            map["studentId"] = userInfo!!.userId!! //学员id
            map["questions"] = questions
            viewModel.postSubjectExamQuestion(map)
        })
        // Reached after the upload in either flow; type decides between the dialog and
        // refresh-and-close.
        viewModel.getSubjectExamQuestion().observe(this, Observer {
            if (type==0){
                // The dialog is created once and reused on later successes.
                if (dialog == null) {
                    dialog = SuccessfulRegistrationDialog(mActivity())
                }
                dialog?.show()
            }else{
                // Observers of this key elsewhere can reload when the scope changes.
                LiveEventBus.get<String>("refresh_exam_scope").post("refresh_exam_scope")
                finish()
            }
        })
    }

    /**
     * Any error from the view model is shown as its toString text.
     */
    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Stops at the first selected item, so it adds at most one id, and returns true only when one
     * is found.
     */
    private fun isModernSelect(): Boolean {
        var num = 0
        for (bean in modernAdapter.data) {
            if (bean.isSelect) {
                num++
                questions += bean.id + ","
                break
            }
        }
        return if (num == 1) {
            true
        } else false
    }


    /**
     * Appends every selected id, unlike the modern check, and needs exactly six picks above grade
     * 6 or exactly three otherwise.
     */
    private fun isOldSelect(): Boolean {
        var num = 0
        for (bean in oldAdapter.data) {
            if (bean.isSelect) {
                num++
                questions += bean.id + ","
            }
        }
        return if ((grade.toIntOrNull() ?: 0) > 6) {
            if (num == 6) {
                true
            } else false
        } else {
            if (num == 3) {
                true
            } else false
        }
    }
}
