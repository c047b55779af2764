/*
 * Shows the details of a single order. initView finds the views, pads the header below the status
 * bar and makes the close icon finish the screen. initData reads the order id from the intent,
 * asks the view model for the details and fills the labels when ordersDetails emits. The intent
 * must carry "order_id", and the response must include examInfo and studentInfo, because each of
 * these is read with !!. Errors are shown as a short toast through showError.
 */
package com.meldevel.yiqiexa.ui.mine.my_order

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R

class MyOrderDetailsActivity : BaseActivity<MyOrderDetailsViewModel>() {

    private lateinit var layTop: FrameLayout
    private lateinit var ivClosure: ImageView
    private lateinit var tvCampusName: TextView
    private lateinit var tvDetailedAddress: TextView
    private lateinit var tvUnit: TextView
    private lateinit var tvName: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvWay: TextView
    private lateinit var ivType: ImageView
    private lateinit var tvCandidateName: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvIdNumber: TextView
    private lateinit var tvProfession: TextView
    private lateinit var tvGrade: TextView
    private lateinit var tvOrderNumber: TextView
    private lateinit var tvOrderTime: TextView
    private lateinit var tvPaymentMethod: TextView

    override fun setContentLayoutView(): Int {
        return R.layout.activity_my_order_details
    }

    override fun initView() {
        findViews()
    }

    private fun findViews() {
        setTranslucentStatus(false)
        hideTitle()
        layTop = findViewById(R.id.lay_top)
        ivClosure = findViewById(R.id.iv_closure)
        tvCampusName = findViewById(R.id.tv_campus_name)
        tvDetailedAddress = findViewById(R.id.tv_detailed_address)
        tvUnit = findViewById(R.id.tv_unit)
        tvName = findViewById(R.id.tv_name)
        tvTime = findViewById(R.id.tv_time)
        tvWay = findViewById(R.id.tv_way)
        ivType = findViewById(R.id.iv_type)
        tvCandidateName = findViewById(R.id.tv_candidate_name)
        tvPhone = findViewById(R.id.tv_phone)
        tvIdNumber = findViewById(R.id.tv_id_number)
        tvProfession = findViewById(R.id.tv_profession)
        tvGrade = findViewById(R.id.tv_grade)
        tvOrderNumber = findViewById(R.id.tv_order_number)
        tvOrderTime = findViewById(R.id.tv_order_time)
        tvPaymentMethod = findViewById(R.id.tv_payment_method)
        // Top padding equal to the status bar height keeps the header content clear of the status
        // bar.
        layTop.setPadding(0, getStatusBarHeight(), 0, 0)
        ivClosure.setOnClickListener { finish() }
    }

    override fun initData() {
        viewModel.apply {
            // If the "order_id" extra is missing, this throws a NullPointerException before any
            // request is sent.
            val orderId = intent.getStringExtra("order_id")!!
            getOrdersDetails(orderId)
            // The observer is attached right after the request starts. The reply is delivered
            // later on the main thread, and LiveData also hands a newly attached observer its
            // latest value, so the result is not lost.
            ordersDetails.observe(this@MyOrderDetailsActivity) {
                // If the bean has no examInfo, this !! throws. The same applies to the studentInfo
                // reads below.
                tvCampusName.text = "校区名称 ${it.examInfo!!.orgName}"
                tvDetailedAddress.text = "详细地址 ${it.examInfo!!.orgAddress}"
                tvUnit.text = "认证单位 ${it.examInfo!!.attachOrgName}"
                tvName.text = it.examInfo!!.name
                tvTime.text = it.examInfo!!.ksStartTime
                tvWay.text = it.examInfo!!.type
                // Only the exact string "线下" selects the offline watermark; any other value,
                // including null, shows the online one.
                if (it.examInfo!!.type == "线下") {
                    ivType.setImageResource(R.mipmap.pic_watermark_offline)
                } else {
                    ivType.setImageResource(R.mipmap.pic_watermark_online)
                }
                tvCandidateName.text = it.studentInfo!!.name
                tvPhone.text = it.studentInfo!!.phone
                tvIdNumber.text = it.studentInfo!!.cardNumber
                tvProfession.text = it.subjectName
                // For example, a grade of 2021 is shown as "2021级".
                tvGrade.text = "${it.grade}级"
                tvOrderNumber.text = "订单编号：${it.number}"
                tvOrderTime.text = "下单时间：${it.createDateString}"
                // The payment method is fixed text and is not read from the bean.
                tvPaymentMethod.text = "付款方式：兑换码"
            }
        }
    }

    override fun showError(obj: Any) {
        // Whatever object the base class passes is shown through its toString().
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }
}
