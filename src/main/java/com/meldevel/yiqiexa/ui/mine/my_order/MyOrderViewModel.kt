/*
 * Loads pages of the user's orders and asks the server for WeChat payment parameters, publishing
 * each result through LiveData for the fragment to observe on the main thread. Both requests keep
 * their subscription via addDisposable. A list failure is signalled by posting null, while a
 * payment failure goes to the shared error LiveData instead.
 */
package com.meldevel.yiqiexa.ui.mine.my_order

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.bean.OrderPayBean
import com.meldevel.yiqiexa.ui.mine.my_order.bean.MyOrderBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import rxhttp.wrapper.param.RxHttp

class MyOrderViewModel : BaseViewModel() {

    /**
     * Holds only the most recent page, not the accumulated list, and null means the request
     * failed.
     */
    var orderList = MutableLiveData<List<MyOrderBean>>()

    fun getOrdersList(status: String, pageNum: Int) {
        val mDisposable: Disposable = RxHttp.get(BaseUrl.Url_Orders_List)
            .add("status", status)
            .add("pageSize", "10")
            .add("pageNum", pageNum)
            .asPagingResponseList(MyOrderBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                orderList.value = it

            }, {

                orderList.value=null

            })
        addDisposable(mDisposable)
    }

    var orderPayBean = MutableLiveData<OrderPayBean>()

    /**
     * The result fills the fragment's PayReq. Failures go to the shared error LiveData, so
     * orderPayBean is never set to null.
     */
    fun orderPay(id: String) {
        val map = HashMap<String,String>()
        map["id"] = id
        // The order id is sent as a JSON body with the single key id.
        val mDisposable: Disposable = RxHttp.postBody(BaseUrl.WX_PAY)
            .setBody(map)
            .asResponse(OrderPayBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                orderPayBean.value = it

            }, {

                error.value = it

            })
        addDisposable(mDisposable)
    }

}
