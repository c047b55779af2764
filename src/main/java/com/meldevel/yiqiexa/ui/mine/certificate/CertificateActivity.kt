/*
 * Lists the cached student's certificates. initView sets up the list with an empty view; initData
 * observes certificateList, then asks CertificateViewModel for the student's list by id. Each
 * result replaces the adapter's data, and a result with no items leaves the empty layout on
 * screen. Errors come back through showError as a toast.
 */
package com.meldevel.yiqiexa.ui.mine.certificate

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.mine.certificate.bean.CertificateBean

/**
 * 我的证书: the certificates of the cached student, loaded once when the page opens.
 */
class CertificateActivity : BaseActivity<CertificateViewModel>() {

    private lateinit var recycleList: RecyclerView
    private val adapter = CertificateAdapter()

    override fun setContentLayoutView(): Int {
        return R.layout.activity_certificate
    }

    override fun initView() {
        recycleList = findViewById(R.id.recycle_list)
        recycleList.layoutManager = LinearLayoutManager(mContext())
        // The adapter shows this view whenever its data list is empty, including before the first
        // result arrives.
        adapter.setEmptyView(layoutInflater.inflate(R.layout.layout_certificate_empty, null))
        recycleList.adapter = adapter
    }

    override fun initData() {
        viewModel.certificateList.observe(this) {
            adapter.setList(it)
        }
        // Without a cached student record there is no id to ask for, and the empty view stays.
        GetCacheInfoUtil.getInstance()?.studentInfo?.id?.let {
            viewModel.getCertificateList(it.toString())
        }
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    /** 证书列表：名称、审核状态、图片，认证失败时显示原因*/
    class CertificateAdapter :
        BaseQuickAdapter<CertificateBean, BaseViewHolder>(R.layout.item_certificate, null) {
        override fun convert(holder: BaseViewHolder, bean: CertificateBean) {
            // A null status, or any code outside 0–2, shows an empty status text.
            val status = when (bean.status) {
                0 -> context.getString(R.string.title_pending_certification)
                1 -> context.getString(R.string.title_verified)
                2 -> context.getString(R.string.title_authentication_failed)
                else -> ""
            }
            // The reason line is filled for every item but hidden unless status is 2. A missing
            // remarks shows only 原因：.
            holder.setText(R.id.tv_name, bean.name)
                .setText(R.id.tv_status, status)
                .setText(R.id.tv_content, "原因：${bean.remarks ?: ""}")
                .setGone(R.id.tv_content, bean.status != 2)
            // icon_no_picture is shown while the picture loads and when loading fails.
            Glide.with(context).load(bean.picture)
                .placeholder(R.mipmap.icon_no_picture)
                .error(R.mipmap.icon_no_picture)
                .into(holder.getView(R.id.iv_pic))
        }
    }
}
