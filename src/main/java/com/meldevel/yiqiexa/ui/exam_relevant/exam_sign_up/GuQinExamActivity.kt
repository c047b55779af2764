/*
 * Screen for the GuQin exam. It draws under a translucent status bar and pushes the action bar
 * down by the status bar height. Tapping submit asks for confirmation before opening
 * GuQinUploadingActivity.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up

import android.content.Intent
import android.widget.TextView
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.EndTheExamDialog

class GuQinExamActivity : BaseActivity<GuQinExamViewModel>() {

    override fun setContentLayoutView(): Int {
        return R.layout.activity_gu_qin_exam
    }

    override fun showError(obj: Any) {

    }

    private lateinit var mTvSubmit:TextView
    override fun initView() {
        setTranslucentStatus(true)
        // Without this padding, the action bar content would sit under the translucent status bar
        // turned on above.
        layActionBar.setPadding(0, getStatusBarHeight(),0,0)
        mTvSubmit=findViewById(R.id.tv_submit)

        mTvSubmit.setOnClickListener {
            // A new dialog is built on each tap, so earlier dialogs keep no state.
            val endTheExamDialog = EndTheExamDialog(mContext(),"提交后显示成绩\n确认要提交吗")
            endTheExamDialog.setSureOnClick {
                endTheExamDialog.dismiss()
                // This activity is not finished, so it stays on the back stack under the upload
                // screen.
                startActivity(Intent(this, GuQinUploadingActivity::class.java))
            }
            endTheExamDialog.show()
        }

    }

    override fun initData() {

    }

}
