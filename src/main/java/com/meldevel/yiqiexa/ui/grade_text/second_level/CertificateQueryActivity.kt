/*
 * Lets the student look up certificates by a name and an ID number. initView binds the views,
 * fills both fields from the cached student record and wires the query button. initData observes
 * the view model's certificateList. query() checks the fields, hides the keyboard and calls the
 * view model, whose result comes back through that LiveData and fills the adapter. Nothing is
 * asked for until the button is tapped, so the list starts empty.
 */
package com.meldevel.yiqiexa.ui.grade_text.second_level

import android.view.View
import android.widget.EditText
import android.widget.TextView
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
 * 证书查询: the student's certificates, asked for by the holder's name and ID number. Both are
 * filled from the cached student record and may be edited; a query whose name or number does not
 * match the student finds nothing.
 */
class CertificateQueryActivity : BaseActivity<CertificateQueryViewModel>() {

    private lateinit var edActualName: EditText
    private lateinit var edIdNumber: EditText
    private lateinit var tvInquire: TextView
    private lateinit var tvNo: TextView
    private lateinit var recycleList: RecyclerView
    private val adapter = CertificateQueryAdapter()

    override fun setContentLayoutView(): Int = R.layout.activity_certificate_query

    override fun initView() {
        setTvTitle("证书查询")
        edActualName = findViewById(R.id.ed_actual_name)
        edIdNumber = findViewById(R.id.ed_id_number)
        tvInquire = findViewById(R.id.tv_inquire)
        tvNo = findViewById(R.id.tv_no)
        recycleList = findViewById(R.id.recycle_list)
        recycleList.layoutManager = LinearLayoutManager(mContext())
        recycleList.adapter = adapter

        // This only fills the fields and starts no query.
        GetCacheInfoUtil.getInstance()?.studentInfo?.let {
            edActualName.setText(it.name)
            edIdNumber.setText(it.cardNumber)
        }
        tvInquire.setOnClickListener { query() }
    }

    override fun initData() {
        // Each result replaces the whole list. A null or empty result shows tvNo; any other result
        // hides it.
        viewModel.certificateList.observe(this) {
            adapter.setList(it)
            tvNo.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun query() {
        val name = edActualName.text.toString().trim()
        val cardNumber = edIdNumber.text.toString().trim()
        // The check runs after trimming, so input of only spaces, e.g. "  ", becomes "" and shows
        // the toast without sending a request.
        if (name.isEmpty() || cardNumber.isEmpty()) {
            Toast.makeText(mContext(), "请输入姓名和证件号码", Toast.LENGTH_SHORT).show()
            return
        }
        hideInput()
        // Without a cached student record there is no one to ask for.
        val studentId = GetCacheInfoUtil.getInstance()?.studentInfo?.id ?: return
        // The trimmed values are sent, so leading or trailing spaces in the fields never go out
        // with the query.
        viewModel.getCertificateList(studentId, name, cardNumber)
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    /** 证书：名称、认证状态、图片 */
    class CertificateQueryAdapter :
        BaseQuickAdapter<CertificateBean, BaseViewHolder>(R.layout.item_certificate_query) {
        override fun convert(holder: BaseViewHolder, item: CertificateBean) {
            // A null status, or any code outside 0–2, shows an empty status text.
            val status = when (item.status) {
                0 -> context.getString(R.string.title_pending_certification)
                1 -> context.getString(R.string.title_verified)
                2 -> context.getString(R.string.title_authentication_failed)
                else -> ""
            }
            holder.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_status, status)
            // Unlike CertificateActivity's list, no placeholder or error image is set here.
            Glide.with(context).load(item.picture).into(holder.getView(R.id.iv_pic))
        }
    }
}
