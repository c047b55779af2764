/*
 * Lists the student's exams page by page and reloads from the first page when an exam is finished
 * elsewhere. pageNum is the shared state: the refresh listener resets it to 1, the load-more
 * listener increments it, and the examList observer reads it to decide between replacing and
 * appending rows and how to end loading. Every request goes through MyExamViewModel.getExamList,
 * whose failures also arrive as an empty page.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.my_exam

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.bean.MyExamBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 我的考试: the student's exams, ten a page, newest first as the server sends them. A row opens
 * the exam's details.
 */
class MyExamActivity : BaseActivity<MyExamViewModel>() {

    /**
     * Page of the request in flight; it must be set before calling getExamList because the
     * observer reads it when the page arrives.
     */
    private var pageNum = 1
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recycleList: RecyclerView
    private val adapter = MyExamAdapter()

    override fun setContentLayoutView(): Int = R.layout.activity_my_exam

    override fun initView() {
        setTvTitle("我的考试")
        refreshLayout = findViewById(R.id.refreshLayout)
        recycleList = findViewById(R.id.recycle_list)

        // The refresh layout handles pull-to-refresh only; paging is driven by the adapter's
        // load-more module instead.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            viewModel.getExamList(pageNum)
        }
        recycleList.layoutManager = LinearLayoutManager(mContext())
        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty_file, null))
        recycleList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            viewModel.getExamList(pageNum)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
            // ExamDetailsActivity offers the exam room only for isCompleted 1, so an exam the
            // student has already handed in passes 0.
            startActivity(
                Intent(mContext(), ExamDetailsActivity::class.java)
                    .putExtra("examId", bean.id)
                    .putExtra("isCompleted", if (bean.finished == true) 0 else 1)
            )
        }
    }

    override fun initData() {
        viewModel.examList.observe(this) {
            // Page 1 replaces the list, later pages append.
            if (pageNum == 1) {
                refreshLayout.finishRefresh()
                // finishRefresh runs only for page 1, which is what the first load, a
                // pull-to-refresh and the exam_completed reload all request.
                adapter.setList(it)
            } else {
                adapter.addData(it)
            }
            // A full page of 10 means more may follow.
            if (it.size >= 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                // loadMoreEnd(true) hides the end footer: a first page of 7 rows ends loading with
                // no footer, while page 3 with 4 rows ends with the footer shown.
                adapter.loadMoreModule.loadMoreEnd(pageNum == 1)
            }
        }
        viewModel.getExamList(pageNum)

        // A finished exam changes its row, so the list is loaded again.
        LiveEventBus.get("exam_completed", String::class.java).observe(this) {
            // Resetting to 1 makes the observer replace the list rather than append to it.
            pageNum = 1
            viewModel.getExamList(pageNum)
        }
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    class MyExamAdapter :
        BaseQuickAdapter<MyExamBean, BaseViewHolder>(R.layout.item_my_exam), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MyExamBean) {
            // A null subjectName or grade becomes an empty string, so the major line still shows
            // the level suffix; a finished exam shows 已完成 whatever ksStatusStr says.
            holder.setText(R.id.tv_name, item.name)
                .setText(
                    R.id.tv_major,
                    "${item.subjectName ?: ""} ${item.studentSubjectGrade ?: ""}${context.getString(R.string.title_level)}"
                )
                .setText(R.id.tv_time, context.getString(R.string.title_examination_time) + (item.ksStartTime ?: ""))
                .setText(R.id.tv_campus_name, item.orgName)
                .setText(R.id.tv_status, if (item.finished == true) "已完成" else item.ksStatusStr)
        }
    }
}
