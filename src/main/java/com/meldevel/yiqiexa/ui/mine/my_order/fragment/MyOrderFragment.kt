/*
 * Shows one tab of the user's orders with pull-to-refresh and paging, and starts WeChat payment.
 * typeId picks the status filter, and pageNum tracks the page being requested. Each page from the
 * view model is appended, or replaces the rows when it is page 1. A short page ends paging. A pay
 * result is turned into a WeChat PayReq and sent through msgApi, which initView registers first.
 */
package com.meldevel.yiqiexa.ui.mine.my_order.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldevel.pedestal_library.parent_class.BaseFragment
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.bean.OrderPayBean
import com.meldevel.yiqiexa.ui.mine.my_order.MyOrderDetailsActivity
import com.meldevel.yiqiexa.ui.mine.my_order.MyOrderViewModel
import com.meldevel.yiqiexa.ui.mine.my_order.adapter.MyOrderAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MyOrderFragment : BaseFragment<MyOrderViewModel>() {

    lateinit var adapter: MyOrderAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recycleList: RecyclerView
    private lateinit var msgApi: IWXAPI
    var title = ""
    /**
     * The initial value matches no branch of requestData.
     */
    var typeId = "-1"
    /**
     * Page 1 means a fresh list: refresh resets to it, and load-more increments from it.
     */
    var pageNum = 1
    var mPosition = -1

    override fun initView(view: View) {

        findViews(view)

        msgApi = WXAPIFactory.createWXAPI(context, null)
        msgApi.registerApp("YOUR_WECHAT_APP_ID")

    }

    override fun initData() {

        // A missing argument becomes the text "null", which matches no branch, so nothing is
        // requested.
        typeId = arguments?.getString("typeId").toString()

        requestData()

        viewModel.orderList.observe(this) {

            // A failed request (null) keeps the rows: the pull or the page load ends, and the
            // failed page is asked for again on the next load.
            if (it == null) {
                refreshLayout.finishRefresh()
                if (pageNum > 1) pageNum--
                adapter.loadMoreModule.loadMoreFail()
                return@observe
            }

            // Rows are cleared only once the new first page has arrived, so a failed refresh keeps
            // the old list.
            if (pageNum == 1) {
                refreshLayout.finishRefresh()
                adapter.data.clear()
            }

            adapter.addData(it)

            // With the page size of 10, for example, a full page of 10 leaves load-more open, and
            // a page of 4 on page 3 calls loadMoreEnd(false).
            if (it.size >= 10) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                if (pageNum == 1){
                    // On page 1 the argument true hides the end footer, so a short single page
                    // shows no "no more" text.
                    adapter.loadMoreModule.loadMoreEnd(true)
                }else{
                    adapter.loadMoreModule.loadMoreEnd(false)
                }
            }

        }

        viewModel.orderPayBean.observe(this) {

            // Copies the server's payment fields into the WeChat request one by one, and sendReq
            // hands it to the WeChat app.
            val req = PayReq()
            req.appId = it.appid
            req.partnerId = it.partnerId
            req.prepayId = it.prepayId
            req.packageValue = it.packageValue
            req.nonceStr = it.noncestr
            req.timeStamp = it.timestamp
            req.sign = it.sign
            msgApi.sendReq(req)
        }

    }

    private fun requestData() {

        // Tab 1 asks for statuses 0 to 4, tab 2 only status 0, and tab 3 only status 2.
        when (typeId) {

            "1" -> {
                viewModel.getOrdersList("0,1,2,3,4", pageNum)
            }
            "2" -> {
                viewModel.getOrdersList("0", pageNum)
            }
            "3" -> {
                viewModel.getOrdersList("2", pageNum)
            }
        }
    }

    private fun findViews(view: View) {

        refreshLayout = view.findViewById(R.id.refreshLayout)
        recycleList = view.findViewById(R.id.recycle_list)

        // Paging is handled by the adapter's load-more module, so the refresh layout only does
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false)

        refreshLayout.setOnRefreshListener {
            pageNum = 1
            requestData()
        }

        val studentInfo =
            GetCacheInfoUtil.getInstance()!!.studentInfo

        recycleList.layoutManager = LinearLayoutManager(requireContext())
        // This needs a cached student with a name, and the !! operators throw otherwise.
        adapter = MyOrderAdapter(studentInfo!!.name!!)
        val emptyView =
            layoutInflater.inflate(R.layout.layout_my_order_empty, null)
        adapter.setEmptyView(emptyView)
        recycleList.adapter = adapter

        adapter.loadMoreModule.setOnLoadMoreListener {

            // The observer decrements this again if the page fails.
            pageNum++
            requestData()

        }

        adapter.setOnItemClickListener { _, _, position ->
            mPosition = position
            val intent = Intent(requireContext(), MyOrderDetailsActivity::class.java)
            // The details screen receives the order's server id under the key order_id.
            intent.putExtra("order_id", adapter.getItem(position).id)
            startActivity(intent)
        }

    }

    override fun setResource(): Int {
        return R.layout.fragment_my_order
    }

    override fun showError(obj: Any) {

    }

    companion object {
        fun getInstance(typeId: Int): MyOrderFragment {

            val fragment = MyOrderFragment()

            val bundle = Bundle()

            // The id is stored as text because requestData and initData compare strings.
            bundle.putString("typeId", typeId.toString())

            fragment.arguments = bundle

            return fragment
        }
    }

}
