/*
 * Runs the forgot-password screen. initView binds the views, pads the header under the status bar
 * and routes four taps to onClick, while initData observes the view model's commonCode and
 * loginReset results. Tapping tv_code checks the phone number and requests a code, and when
 * commonCode emits, a 60-second countdown locks that button. Tapping tv_log_in validates phone,
 * code and password in order and submits them through putLoginReset; when loginReset emits, the
 * screen opens LogInActivity and closes.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.CheckUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.utlie.hidePassword
import com.meldevel.yiqiexa.utlie.showPassword

class ForgetPasswordActivity : BaseActivity<ForgetPasswordViewModel>(), View.OnClickListener {
    /**私人倒计时*/
    private var mDownTimer: CountDownTimer? = null
    /**
     * Reading any of these before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var lStatusBar: LinearLayout
    lateinit var edPhone: EditText
    lateinit var lCode: LinearLayout
    lateinit var edCode: EditText
    lateinit var tvCode: TextView
    lateinit var lPass: LinearLayout
    lateinit var edPass: EditText
    lateinit var ivEye: ImageView
    lateinit var tvLogIn: TextView
    lateinit var tvReturn: TextView
    override fun initView() {
        hideTitle()
        setTranslucentStatus(true)
        lStatusBar = findViewById(R.id.l_status_bar)
        // Top padding equal to the status-bar height keeps the content clear of the translucent
        // status bar enabled just above.
        lStatusBar.setPadding(0, getStatusBarHeight(), 0, 0)

        edPhone = findViewById(R.id.ed_phone)
        lCode = findViewById(R.id.l_code)
        edCode = findViewById(R.id.ed_code)
        tvCode = findViewById(R.id.tv_code)
        lPass = findViewById(R.id.l_pass)
        edPass = findViewById(R.id.ed_pass)
        ivEye = findViewById(R.id.iv_eye)
        tvLogIn = findViewById(R.id.tv_log_in)
        tvReturn = findViewById(R.id.tv_return)
        tvCode.setOnClickListener(this)
        ivEye.setOnClickListener(this)
        tvLogIn.setOnClickListener(this)
        tvReturn.setOnClickListener(this)
    }

    override fun initData() {
        // Any emission starts the countdown. The emitted value itself is ignored.
        viewModel.commonCode.observe(this) {
            setCodeCountDown()
        }
        viewModel.loginReset.observe(this) {
            // Calling finish after startActivity removes this screen, so Back from the login
            // screen does not return here.
            startActivity(Intent(this, LogInActivity::class.java))
            finish()
        }
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_code -> {
                // The number must be exactly 11 characters. This code checks only its length, so
                // any 11-character entry passes this step.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_number), Toast.LENGTH_SHORT).show()
                    return
                } else if (edPhone.text.length != 11) {
                    Toast.makeText(mContext(), getString(R.string.hint_correct_number), Toast.LENGTH_SHORT).show()
                    return
                }
                viewModel.getCommonCode(edPhone.text.toString())
            }
            R.id.iv_eye -> {
                // isSelected tracks whether the password is visible: if selected, the tap hides
                // it, otherwise it shows it, and then the flag flips to match.
                if (ivEye.isSelected) {
                    edPass.hidePassword()
                } else {
                    edPass.showPassword()
                }
                ivEye.isSelected = !ivEye.isSelected
            }
            R.id.tv_log_in -> {
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast. The password's format rule comes from
                // CheckUtil.isAccordWithPass.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_number), Toast.LENGTH_SHORT).show()
                    return
                } else if (edPhone.text.length != 11) {
                    Toast.makeText(mContext(), getString(R.string.hint_correct_number), Toast.LENGTH_SHORT).show()
                    return
                } else if (edCode.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_verification_copy), Toast.LENGTH_SHORT).show()
                    return
                } else if (edPass.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_input_pass), Toast.LENGTH_SHORT).show()
                    return
                } else if (!CheckUtil.isAccordWithPass(edPass.text.toString())) {
                    Toast.makeText(mContext(), getString(R.string.hint_set_password), Toast.LENGTH_SHORT).show()
                    return
                }
                viewModel.putLoginReset(edPhone.text.toString(), edCode.text.toString(), edPass.text.toString())
            }
            R.id.tv_return -> {
                finish()
            }
        }
    }

    fun setCodeCountDown() {
        // The timer is built only once. Later calls reach start again, which sets its end to 60
        // seconds from that moment.
        if (null == mDownTimer) {
            // The timer runs 60,000 ms with 1,000 ms ticks. Dividing millisUntilFinished by 1000
            // is integer division, so 59,700 ms left shows as 59秒.
            mDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvCode.text = (millisUntilFinished / 1000).toString() + "秒"
                    // Disabling the button on every tick keeps it off for the whole countdown, and
                    // onFinish turns it back on with the retry text.
                    tvCode.isEnabled = false
                }

                override fun onFinish() {
                    tvCode.text = getString(R.string.hint_recapture)
                    tvCode.isEnabled = true
                }
            }
        }
        mDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, which would otherwise go on updating this closed screen.
        mDownTimer?.cancel()
    }

    override fun setContentLayoutView(): Int {
        return R.layout.activity_forget_password
    }
}
