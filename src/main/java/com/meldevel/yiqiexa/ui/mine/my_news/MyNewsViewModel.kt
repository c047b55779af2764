/*
 * Fetches one page of messages with a paged GET that sends pageNum and a fixed pageSize of 10, and
 * posts the list to newsList on the main thread. Unlike the other view models here, it does not
 * touch showDialog. On failure, error gets the message and newsList gets an empty list.
 */
package com.meldevel.yiqiexa.ui.mine.my_news

import androidx.lifecycle.MutableLiveData
import com.meldevel.pedestal_library.lifecycle.BaseViewModel
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.network.errorMsg
import com.meldevel.yiqiexa.ui.mine.my_news.bean.MyNewsBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class MyNewsViewModel : BaseViewModel() {
    var newsList = MutableLiveData<List<MyNewsBean>>() //我的消息（一页）

    /**
     * 消息列表，每页 10 条
     */
    fun getNewsList(pageNum: Int) {
        addDisposable(
            RxHttp.get(BaseUrl.Url_Message_List)
                .add("pageNum", pageNum)
                .add("pageSize", 10)
                .asPagingResponseList(MyNewsBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newsList.value = it }, {
                    error.value = it.errorMsg
                    // An empty page stops the refresh spinner and the load-more footer.
                    newsList.value = ArrayList()
                })
        )
    }
}
