package com.meldevel.yiqiexa.ui.mine.my_order

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.yiqiexa.bean.OrderPayBean
import com.meldevel.yiqiexa.ui.mine.my_order.bean.MyOrderBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import rxhttp.wrapper.param.RxHttp

class MyOrderViewModel : BaseViewModel() {

    var oldList = MutableLiveData<List<MyOrderBean>>()

    /**
     * Requests one page with pageSize fixed at 10. status is passed through as given, either one
     * code or a comma-separated list.
     */
    fun getOrdersList(status: String, pageNum: Int) {
        val mDisposable: Disposable = RxHttp.get("/exam/orders/list")
            .add("status", status)
            .add("pageSize", "10")
            .add("pageNum", pageNum)
            .asPagingResponseList(MyOrderBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                oldList.value = it

            }, {

                // On failure the list is set to null, so observers still see every request finish.
                oldList.value=null

            })
        addDisposable(mDisposable)
    }

    var orderbean = MutableLiveData<OrderPayBean>()

    /**
     * The result fills the fragment's PayReq. Failures go to the shared error LiveData, so
     * orderbean is never set to null.
     */
    fun orderPay(id: String) {
        val map = HashMap<String,String>()
        map["id"] = id
        val mDisposable: Disposable = RxHttp.postBody("/student/exam/pay/wechat")
            .setBody(map)
            .asResponse(OrderPayBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                orderbean.value = it

            }, {

                error.value = it

            })
        addDisposable(mDisposable)
    }

}
