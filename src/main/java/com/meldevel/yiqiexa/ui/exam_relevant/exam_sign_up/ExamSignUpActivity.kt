/*
 * Shows a refreshable, paged list of exams for the user's organization and lets a student with a
 * complete profile open sign-up by entering a redemption code. Pages are requested through
 * ExamSignUpViewModel with the cached user's orgId, and the list observer replaces or appends rows
 * depending on pageNum. Tapping a row child records its position and opens the code dialog; the
 * code becomes ticketId and is sent for checking. The check observer compares the returned examId
 * with the tapped row before opening ExamSignUpDetailsActivity. An incomplete profile instead
 * brings up a warning that leads to UserInfoActivity, and a refresh_exam_sign_up bus event closes
 * the screen.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.adapter.ExamSignUpAdapter
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamTicketCheckBean
import com.meldevel.yiqiexa.ui.grade_text.dialog.RedemptionCodeDialog
import com.meldevel.yiqiexa.ui.grade_text.dialog.WarnDialog
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
* description:考试报名界面
*/
class ExamSignUpActivity : BaseActivity<ExamSignUpViewModel>() {
    /**
     * Page to request next; pull-to-refresh resets it to 1 and each load-more adds one, and the
     * list observer reads it to decide between replacing and appending rows.
     */
    private var pageNum: Int = 1
    /**
     * Adapter position of the row whose code is being checked, or -1 when no check is pending;
     * ticket-check results that arrive while it is -1 are ignored.
     */
    private var mPosition: Int = -1
    private lateinit var fHead: FrameLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvCode: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recycleList: RecyclerView
    lateinit var adapter: ExamSignUpAdapter

    private var warnDialog: WarnDialog? = null
    private var codeDialog: RedemptionCodeDialog? = null

    /**
     * Code sent for the pending check; it is passed to the details screen on a match and cleared
     * after every handled result.
     */
    private var ticketId: String = ""

    override fun setContentLayoutView(): Int {
        return R.layout.activity_exam_sign_up;
    }

    override fun initView() {
        findViews()

        // Paging comes from the adapter's load-more module, not the refresh layout, which handles
        // only pull-to-refresh.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            requestData()
        }

        recycleList.layoutManager = LinearLayoutManager(mContext())
        adapter = ExamSignUpAdapter()
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_file, null)
        adapter.setEmptyView(emptyView)
        recycleList.adapter = adapter

        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            requestData()
        }

        // Any child click on a row counts as a sign-up attempt; the position is kept so the later
        // check result can be matched against that row.
        adapter.setOnItemChildClickListener { _, _, position ->
            if (isWholeUserInfo()) {
                mPosition = position
                showEnterCode()
            } else {
                showHint()
            }
        }

    }

    private fun showEnterCode() {
        // The dialog is built once and reused, so its confirm handler is set only on first use.
        if (null == this.codeDialog) {
            this.codeDialog = RedemptionCodeDialog(mContext()).apply {
                setSureOnClick {
                    // Inside apply, this is the dialog, so redemptionCode is the text it holds; an
                    // empty code keeps the dialog open and shows a toast.
                    if (this.redemptionCode.isNotEmpty()) {
                        ticketId = this.redemptionCode
                        viewModel.putExamTicketCheck(this.redemptionCode)
                        this.dismiss()
                    } else {
                        Toast.makeText(
                            mContext(),
                            getString(R.string.title_please_enter_redemption_code),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }
        }
        codeDialog!!.show()
    }

    private fun showHint() {
        if (null == this.warnDialog) {
            WarnDialog(mContext()).apply {
                setSureOnClick {
                    this.dismiss()
                    startActivity(Intent(mContext(), UserInfoActivity::class.java))
                }
            }.also {
                warnDialog = it
            }
        }

        warnDialog!!.show()
    }

    override fun initData() {
        requestData()

        // Example: the first load returns 7 rows with pageNum 1, so they replace the list and
        // loadMoreEnd(true) is called. A full page of 10 calls loadMoreComplete, so scrolling can
        // request page 2. Page 3 returning 4 rows calls loadMoreEnd(false).
        viewModel.getExamList().observe(this) {
            if (pageNum == 1) {
                refreshLayout.finishRefresh()
                adapter.data.clear()
            }
            adapter.addData(it)
            if (it.size >= 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else if (pageNum == 1) {
                adapter.loadMoreModule.loadMoreEnd(true)
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }

        viewModel.getExamTicketCheck().observe(this) {
            if (mPosition != -1) {
                val item = adapter.getItem(mPosition)
                // A code is accepted only when its exam is the tapped row's exam; otherwise the
                // toast reports a mismatch and no screen opens.
                if (item.id == it.examId) {
                    startActivity(
                        Intent(mContext(), ExamSignUpDetailsActivity::class.java).putExtra(
                            "ticketId",
                            ticketId
                        )
                    )
                } else {
                    Toast.makeText(
                        mContext(), getString(R.string.title_does_not_match),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Both are reset for either outcome, so the next tap starts a fresh check.
                ticketId = ""
                mPosition = -1
            }
        }

        LiveEventBus.get(
            "refresh_exam_sign_up",
            String::class.java
        ).observe(this) {
            // Any value sent on this event closes the screen; the payload is not read.
            finish()
        }

    }

    private fun requestData() {
        // No request is made when the cache, its user info or the orgId is null, so pageNum may
        // still change while nothing is loaded.
        val userInfo = GetCacheInfoUtil.getInstance()?.userInfo;
        userInfo?.let {
            it.orgId?.let { orgId -> viewModel.getExamList(orgId, pageNum) }

        }
    }

    private fun findViews() {
        setTranslucentStatus(true)
        hideTitle()

        fHead = findViewById(R.id.f_head)
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        tvCode = findViewById(R.id.tv_code)
        refreshLayout = findViewById(R.id.refreshLayout)
        recycleList = findViewById(R.id.recycle_list)

        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set just above.
        fHead.setPadding(0, getStatusBarHeight(), 0, 0)
        tvCode.setOnClickListener {
            if (isWholeUserInfo()) {
                // The details screen opens here without a ticketId extra, unlike the path taken
                // after a successful code check.
                startActivity(Intent(mContext(), ExamSignUpDetailsActivity::class.java))
            } else {
                showHint()
            }

        }
    }

    override fun showError(errorMsg: Any) {
        Toast.makeText(mContext(), errorMsg.toString(), Toast.LENGTH_SHORT).show()
    }


    /**
     * A missing cache or studentInfo counts as incomplete. Otherwise every listed field must be
     * non-empty and gender non-zero, and a student of China needs an ethnic group.
     */
    private fun isWholeUserInfo(): Boolean {
        val cacheInfo = GetCacheInfoUtil.getInstance()
        val studentInfo = cacheInfo?.studentInfo
        var isWhole = false

        studentInfo?.let {

            // Matching uses contains, so any country value that holds the localized China string
            // counts. If nation is also empty, the whole check fails even when every other field
            // is filled.
            val chinaWithoutNation = (it.country ?: "").contains(getString(R.string.title_china))
                    && TextUtils.isEmpty(it.nation)
            isWhole = !TextUtils.isEmpty(it.name)
                    && !TextUtils.isEmpty(it.namePinyin)
                    && !TextUtils.isEmpty(it.photoInch)
                    && !TextUtils.isEmpty(it.pcdCode)
                    && !TextUtils.isEmpty(it.phone)
                    && !TextUtils.isEmpty(it.country)
                    && !chinaWithoutNation
                    && !TextUtils.isEmpty(it.birthDate)
                    && !TextUtils.isEmpty(it.cardNumber)
                    && 0 != studentInfo.gender
        }

        return isWhole
    }
}
