/*
 * Lists the campus archive files with pull-to-refresh and the adapter's load-more. Both listeners
 * set pageNum and then call getFileList. The fileList observer reads that same pageNum to choose
 * between replacing and appending and to set the footer, so pageNum must be updated before each
 * request. A tapped row opens the details screen with the file's type and id.
 */
package com.meldevel.yiqiexa.ui.grade_text.exam_data

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.grade_text.bean.ExamInfoListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 考试资料: the files of the bound campus, ten a page. A row opens the file.
 */
class ExamInfoActivity : BaseActivity<ExamInfoViewModel>() {

    private var pageNum = 1
    private var orgId = ""
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recycleList: RecyclerView
    private val adapter = ExamInfoAdapter()

    override fun setContentLayoutView(): Int = R.layout.activity_exam_info

    override fun initView() {
        setTvTitle("考试资料")
        refreshLayout = findViewById(R.id.refreshLayout)
        recycleList = findViewById(R.id.recycle_list)

        // Paging runs through the adapter's load-more module, so the refresh layout's own
        // load-more stays off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            viewModel.getFileList(orgId, pageNum)
        }
        recycleList.layoutManager = LinearLayoutManager(mContext())
        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty_file, null))
        recycleList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            viewModel.getFileList(orgId, pageNum)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
            // A null fileType is sent as 1, which the details screen shows as a document.
            startActivity(
                Intent(mContext(), ExamInfoDetailsActivity::class.java)
                    .putExtra("file_type", bean.fileType ?: 1)
                    .putExtra("file_id", bean.id)
            )
        }
    }

    override fun initData() {
        viewModel.fileList.observe(this) {
            // Page 1 replaces the list, later pages append.
            if (pageNum == 1) {
                refreshLayout.finishRefresh()
                adapter.setList(it)
            } else {
                adapter.addData(it)
            }
            // A full page of 10 means more may follow.
            if (it.size >= 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                // Example with 23 files: pages 1 and 2 return 10 each and complete, then page 3
                // returns 3 and ends with the end footer shown. If page 1 has only 4 files, true
                // hides the footer.
                adapter.loadMoreModule.loadMoreEnd(pageNum == 1)
            }
        }
        // Without cached user info the campus id is empty, and the request goes out with it as is.
        orgId = GetCacheInfoUtil.getInstance()?.userInfo?.orgId ?: ""
        viewModel.getFileList(orgId, pageNum)
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    class ExamInfoAdapter :
        BaseQuickAdapter<ExamInfoListBean, BaseViewHolder>(R.layout.item_exam_info_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ExamInfoListBean) {
            // Any type other than 2, 3 or 4, including null, is labelled as a document.
            val type = when (item.fileType) {
                2 -> "音频"
                3 -> "图片"
                4 -> "视频"
                else -> "文档"
            }
            holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_type, type)
        }
    }
}
