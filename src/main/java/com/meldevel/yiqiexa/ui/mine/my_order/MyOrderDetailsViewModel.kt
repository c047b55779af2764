/*
 * Loads one order's details for the order details screen. It sends a GET request with the id added
 * as a path parameter, parses the reply into MyOrderDetailsBean, and posts it to ordersDetails on
 * the main thread. The loading dialog flag is turned on before the call and off in both callbacks.
 */
package com.meldevel.yiqiexa.ui.mine.my_order

import androidx.lifecycle.MutableLiveData

import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.mine.my_order.bean.MyOrderDetailsBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class MyOrderDetailsViewModel : BaseViewModel() {

    /**
     * Set only on success. A failed request leaves the previous value in place, so the screen
     * keeps whatever it last showed.
     */
    var ordersDetails = MutableLiveData<MyOrderDetailsBean>()

    /**
     * 订单详情
     */
    fun getOrdersDetails(id: String) {
        showDialog.value = true
        val disposable = RxHttp.get(BaseUrl.Url_Orders_Details)
            .addPath("id", id)
            .asResponse<MyOrderDetailsBean>()
            .observeOn(AndroidSchedulers.mainThread())//在主线程回调
            .subscribe({
                showDialog.value = false
                ordersDetails.value = it
            }, {
                showDialog.value = false
                // The throwable goes through errorMsg rather than its raw message.
                error.value = it.errorMsg
            })
        addDisposable(disposable)
    }
}
