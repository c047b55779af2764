package com.meldevel.yiqiexa.ui.grade_text.second_level

import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.R

/**
 * Shows one guide of the bound campus. The extra "display_type" picks it and is sent as the
 * guide's typeId: 1 考生指南, 2 考试流程, 3 考务通知.
 */
class ContentDisplayActivity : BaseActivity<ContentDisplayViewModel>() {

    private lateinit var tvContent: TextView
    private var displayType = 1

    override fun setContentLayoutView(): Int = R.layout.activity_text

    override fun initView() {
        tvContent = findViewById(R.id.tv_content)
        displayType = intent.getIntExtra("display_type", 1)
        setTvTitle(
            when (displayType) {
                2 -> "考试流程"
                3 -> "考务通知"
                else -> "考生指南"
            }
        )
    }

    override fun initData() {
        viewModel.basicWebGuide.observe(this) {
            // A guide without content leaves the placeholder text of the layout.
            if (!TextUtils.isEmpty(it.content)) {
                tvContent.text = HtmlCompat.fromHtml(it.content!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
        val orgId = GetCacheInfoUtil.getInstance()?.userInfo?.orgId ?: ""
        viewModel.getGuide(displayType.toString(), orgId)
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }
}
