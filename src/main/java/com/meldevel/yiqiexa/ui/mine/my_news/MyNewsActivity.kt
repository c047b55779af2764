/*
 * Pages through the student's messages. pageNum holds the page last asked for: pull-to-refresh
 * resets it to 1 and the adapter's load-more increments it, and both then call
 * MyNewsViewModel.getNewsList. Every result arrives in newsList, and the observer uses pageNum to
 * decide whether to replace or append. So pageNum must change only just before a request. The
 * first page is asked for in initData, after the observer is set.
 */
package com.meldevel.yiqiexa.ui.mine.my_news

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.mine.my_news.bean.MyNewsBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 我的消息: the student's messages, ten a page.
 */
class MyNewsActivity : BaseActivity<MyNewsViewModel>() {

    private var pageNum = 1
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recycleList: RecyclerView
    private val adapter = MyNewsAdapter()

    override fun setContentLayoutView(): Int = R.layout.activity_my_news

    override fun initView() {
        setTvTitle("我的消息")
        refreshLayout = findViewById(R.id.refreshLayout)
        recycleList = findViewById(R.id.recycle_list)

        // Load-more comes from the adapter's LoadMoreModule, not from the refresh layout.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            viewModel.getNewsList(pageNum)
        }
        recycleList.layoutManager = LinearLayoutManager(mContext())
        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty_file, null))
        recycleList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            // This is incremented before the request. A failed page comes back as an empty list,
            // which ends load-more.
            pageNum++
            viewModel.getNewsList(pageNum)
        }
    }

    override fun initData() {
        viewModel.newsList.observe(this) {
            // Page 1 replaces the list, later pages append.
            if (pageNum == 1) {
                // finishRefresh runs only for page 1, the page asked for by a refresh or the first
                // load.
                refreshLayout.finishRefresh()
                adapter.setList(it)
            } else {
                adapter.addData(it)
            }
            // A full page of 10 means more may follow.
            if (it.size >= 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(pageNum == 1)
            }
        }
        viewModel.getNewsList(pageNum)
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    class MyNewsAdapter :
        BaseQuickAdapter<MyNewsBean, BaseViewHolder>(R.layout.item_my_news), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MyNewsBean) {
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.createDate)
        }
    }
}
