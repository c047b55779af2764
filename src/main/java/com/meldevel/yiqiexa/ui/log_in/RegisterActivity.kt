/*
 * Drives the sign-up screen: it checks the phone, code, password and agreement fields locally and
 * then hands requests to RegisterViewModel. When the view model reports the code request as
 * accepted, a 60-second countdown runs on the code button. When the code check succeeds,
 * WriteInfoActivity opens with the phone and password. Errors from the view model arrive through
 * showError as toasts, and the agreement line carries two tappable links that open web pages.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.CheckUtil
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.web.WebActivity
import com.meldevel.yiqiexa.utlie.hidePassword
import com.meldevel.yiqiexa.utlie.showPassword

/**
 * 注册页面
 */
class RegisterActivity : BaseActivity<RegisterViewModel>(), View.OnClickListener {
    /**
     * These view references are filled in by initView; touching any of them before it runs throws,
     * because lateinit fields start unset.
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
    lateinit var tvPrivacy: TextView

    /**
     * Created on the first accepted code request and reused afterwards, so later requests restart
     * the same timer rather than stacking new ones.
     */
    private var mDownTimer: CountDownTimer? = null

    override fun setContentLayoutView(): Int {
        //绑定布局
        return R.layout.activity_register
    }

    override fun initView() {
        hideTitle()
        setTranslucentStatus(true)
        lStatusBar = findViewById(R.id.l_status_bar)
        // Top padding equal to the status bar height keeps the content below the bar once the
        // status bar is made translucent.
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
        tvPrivacy = findViewById(R.id.tv_privacy)

        tvCode.setOnClickListener(this)
        ivEye.setOnClickListener(this)
        tvLogIn.setOnClickListener(this)
        tvReturn.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)

        // Needs tvPrivacy bound, so it runs after the findViewById calls.
        setPrivacyContent()
    }

    override fun initData() {
        // Any value posted to commonCode means the server accepted the code request; the content
        // is ignored and only the countdown starts.
        viewModel.commonCode.observe(this) {
            setCodeCountDown()
        }

        viewModel.commonCheck.observe(this) {
            // Phone and password are read from the fields when the check succeeds, not when
            // register was tapped, so any edits made while the request runs are what gets passed
            // on.
            val intent = Intent(mContext(), WriteInfoActivity::class.java)
            intent.putExtra("phone", edPhone.text.toString())
            intent.putExtra("pass", edPass.text.toString())
            startActivity(intent)
        }
    }

    override fun showError(obj: Any) {
        Toast.makeText(mContext(), obj.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //获取验证码
            R.id.tv_code -> {
                // Only emptiness and an exact length of 11 characters are checked here; for
                // example, a 10-character entry is refused with the correct-number hint.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_number), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (edPhone.text.length != 11) {
                    Toast.makeText(mContext(), getString(R.string.hint_correct_number), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                viewModel.getCommonCode(edPhone.text.toString())
            }


            //显示密码
            R.id.iv_eye -> {
                // The icon's selected state records whether the password is currently shown. It
                // starts unselected, so the first tap shows the password and then flips the flag.
                if (ivEye.isSelected) {
                    edPass.hidePassword()
                } else {
                    edPass.showPassword()
                }
                ivEye.isSelected = !ivEye.isSelected
            }

            //注册
            R.id.tv_log_in -> {
                // Checks run in this order and stop at the first failure, each with its own toast:
                // phone empty, phone not 11 characters, code empty, password empty, password
                // rejected by CheckUtil, agreement unchecked. Only when all pass are the phone and
                // code sent for checking; the password is not sent by this call.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_number), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (edPhone.text.length != 11) {
                    Toast.makeText(mContext(), getString(R.string.hint_correct_number), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (edCode.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_verification_copy), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (edPass.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_input_pass), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (!CheckUtil.isAccordWithPass(edPass.text.toString())) {
                    Toast.makeText(mContext(), getString(R.string.hint_set_password), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (!tvPrivacy.isSelected) {
                    Toast.makeText(mContext(), getString(R.string.hint_please_privacy), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                viewModel.putCommonCheck(edPhone.text.toString(), edCode.text.toString())
            }

            //勾选同意
            R.id.tv_privacy -> {
                // The selected state of this text view is the agreement flag that the register
                // branch reads.
                tvPrivacy.setSelected(!tvPrivacy.isSelected);
            }

            //返回
            R.id.tv_return ->{
                finish()
            }

        }

    }

    /**
     * Each tick writes the whole seconds left and disables the button; for example, 59,400 ms left
     * shows 59秒 because of integer division. onFinish restores the retry text and re-enables the
     * button.
     */
    fun setCodeCountDown() {
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvCode.text = "${millisUntilFinished / 1000}秒"
                    tvCode.isEnabled = false;
                }

                override fun onFinish() {
                    tvCode.text = getString(R.string.hint_recapture)
                    tvCode.isEnabled = true;
                }
            }
        }
        mDownTimer?.start();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown, which would otherwise go on updating this closed screen.
        mDownTimer?.cancel()
    }

    private fun setPrivacyContent() {
        val span = SpannableStringBuilder()
        span.append("注册即代表同意《用户协议》和《隐私政策》")
        // Indices count characters in the sentence above: 7 to 13 (end exclusive) cover 《用户协议》 and
        // 14 to 20 cover 《隐私政策》, brackets included, so the text and these ranges must change
        // together.
        span.setSpan(
            object : ClickableSpan() {
                // Making the highlight transparent hides the press background that the link
                // movement method draws over a tapped span.
                override fun onClick(widget: View) {
                    (widget as TextView).setHighlightColor(
                        ContextCompat.getColor(
                            mContext(),
                            android.R.color.transparent
                        )
                    )
                    WebActivity.startMe(mContext(), "用户协议", BaseUrl.USER_URL)
                }

                // Overrides the default link look with orange text and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#EF622A")
                    ds.isUnderlineText = false // 设置是否显示下划线
                }
            }, 7, 13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    (widget as TextView).setHighlightColor(
                        ContextCompat.getColor(
                            mContext(),
                            android.R.color.transparent
                        )
                    )
                    WebActivity.startMe(mContext(), "隐私政策", BaseUrl.PRIVACY_URL)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Same colour as the first span so both links look alike.
                    ds.color = Color.parseColor("#EF622A")
                    ds.isUnderlineText = false // 设置是否显示下划线
                }
            }, 14, 20,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpan handlers would not receive taps.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.text = span
    }


}
