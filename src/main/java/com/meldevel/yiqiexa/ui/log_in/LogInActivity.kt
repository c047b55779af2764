/*
 * Drives the login screen: it binds views, switches between password login and SMS-code login, and
 * passes checked input to LogInViewModel. Screen state lives in view selection flags:
 * tvToggle.isSelected means code mode, ivEye.isSelected means the password is visible, and
 * tvPrivacy.isSelected means the agreements are accepted. A tap on tvCode asks the view model for
 * a code, and a new commonCode value starts a 60-second countdown that locks that button. A new
 * logIn value opens MainActivity and closes this screen.
 */
package com.meldevel.yiqiexa.ui.log_in

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.meldevel.yiqiexa.R
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.dialog.AgreementDialog
import com.meldevel.yiqiexa.ui.web.WebActivity
import com.meldevel.yiqiexa.utlie.hidePassword
import com.meldevel.yiqiexa.utlie.showPassword
import com.tencent.mmkv.MMKV

class LogInActivity : BaseActivity<LogInViewModel>(), View.OnClickListener {
    //状态栏
    lateinit var lStatusBar: LinearLayout
    //注册
    lateinit var tvRegister: TextView

    //手机号
    lateinit var edPhone: EditText

    //密码
    lateinit var lPass: LinearLayout
    lateinit var edPass: EditText
    lateinit var ivEye: ImageView

    //验证码
    lateinit var lCode: LinearLayout
    lateinit var edCode: EditText
    lateinit var tvCode: TextView

    //登录
    lateinit var tvLogIn: TextView

    //忘记密码
    lateinit var tvForget: TextView

    //切换密码登录/验证码登录
    lateinit var tvToggle: TextView

    //隐私协议
    lateinit var tvPrivacy: TextView

    override fun setContentLayoutView(): Int {
        return R.layout.activity_log_in
    }

    override fun initView() {
        hideTitle()
        setTranslucentStatus(true)
        lStatusBar = findViewById(R.id.l_status_bar)
        tvRegister = findViewById(R.id.tv_register)
        edPhone = findViewById(R.id.ed_phone)
        lPass = findViewById(R.id.l_pass)
        edPass = findViewById(R.id.ed_pass)
        ivEye = findViewById(R.id.iv_eye)
        lCode = findViewById(R.id.l_code)
        edCode = findViewById(R.id.ed_code)
        tvCode = findViewById(R.id.tv_code)
        tvLogIn = findViewById(R.id.tv_log_in)
        tvForget = findViewById(R.id.tv_forget)
        tvToggle = findViewById(R.id.tv_toggle)
        tvPrivacy = findViewById(R.id.tv_privacy)
        // Pushes the content below the status bar, because the status bar was made translucent
        // just above.
        lStatusBar.setPadding(0, getStatusBarHeight(), 0, 0)
        tvRegister.setOnClickListener(this)
        ivEye.setOnClickListener(this)
        tvToggle.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)
        tvCode.setOnClickListener(this)
        tvLogIn.setOnClickListener(this)
        tvForget.setOnClickListener(this)
        // The span offsets below are character indexes into mStr. The first 《 is at 7 and its 》 at
        // 12, so 7 to 13 covers 《用户协议》. 和 sits at 13, so 14 to 20 covers 《隐私政策》 up to the string's
        // end at length 20. Editing the text means recomputing both ranges.
        val mSpannableStringBuilder = SpannableStringBuilder()
        val mStr = "登录即代表同意《用户协议》和《隐私政策》"
        mSpannableStringBuilder.append(mStr)
        mSpannableStringBuilder.setSpan(
            object : ClickableSpan() {
                // Makes the tap highlight transparent before opening the page in WebActivity, so
                // the pressed link is not tinted.
                override fun onClick(widget: View) {
                    (widget as TextView).highlightColor =
                        ContextCompat.getColor(mContext(), android.R.color.transparent)
                    WebActivity.startMe(mContext(), "用户协议", BaseUrl.USER_URL)
                }

                // Colors the link text and turns off the underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#EF622A")
                    ds.isUnderlineText = false
                }
            },
            7,
            13,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mSpannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    (widget as TextView).highlightColor =
                        ContextCompat.getColor(mContext(), android.R.color.transparent)
                    WebActivity.startMe(mContext(), "隐私政策", BaseUrl.PRIVACY_URL)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#EF622A") //改变颜色
                    ds.isUnderlineText = false
                }
            },
            14,
            20,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod routes touches on tvPrivacy to the clickable spans; without it the
        // ranges would only be colored.
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.text = mSpannableStringBuilder
        agreeOrNot()
    }

    override fun initData() {
        // Each new value posted to commonCode starts the resend countdown; the value itself is
        // ignored.
        getViewModel().commonCode.observe(this) {
            setCodeCountDown()
        }
        // A logIn value replaces this screen with MainActivity, and finish keeps Back from
        // returning to login.
        getViewModel().logIn.observe(this) {
            startActivity(Intent(mContext(), MainActivity::class.java))
            finish()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v?.id) {
            //注册
            R.id.tv_register -> {
                startActivity(Intent(mContext(), RegisterActivity::class.java))
            }
            //忘记密码
            R.id.tv_forget -> {
                startActivity(Intent(mContext(), ForgetPasswordActivity::class.java))
            }
            //是否显示密码
            R.id.iv_eye -> {
                // Selected means the password is currently shown, so a tap hides it; the flag is
                // flipped after the change.
                if (ivEye.isSelected) {
                    edPass.hidePassword()
                } else {
                    edPass.showPassword()
                }
                ivEye.isSelected = !ivEye.isSelected
            }
            //切换密码/验证码登录
            R.id.tv_toggle -> {
                // Unselected means password mode. A tap swaps the visible input row, relabels the
                // button with the mode it would switch to next, and then flips the flag that the
                // login branch reads.
                if (tvToggle.isSelected) {
                    lPass.visibility = View.VISIBLE
                    lCode.visibility = View.GONE
                    tvToggle.text = "切换验证码登录"
                } else {
                    lPass.visibility = View.GONE
                    lCode.visibility = View.VISIBLE
                    tvToggle.text = "切换密码登录"
                }
                tvToggle.isSelected = !tvToggle.isSelected
            }
            //是否同意隐私协议
            R.id.tv_privacy -> {
                // This flag stands for acceptance of the agreements and is checked before any
                // login request.
                tvPrivacy.isSelected = !tvPrivacy.isSelected
            }
            //获取验证码
            R.id.tv_code -> {
                // Only the phone number is checked here: empty shows the hint_number prompt, and
                // any length other than 11 shows hint_correct_number. No agreement check is made
                // before the code request.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), getString(R.string.hint_number), Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if (edPhone.text.length != 11) {
                    Toast.makeText(
                        mContext(),
                        getString(R.string.hint_correct_number),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                getViewModel().getCommonCode(edPhone.text.toString())
            }
            //登录
            R.id.tv_log_in -> {
                // Checks run in this order: phone, then the password or code field for the current
                // mode, then agreement. Each check stops at the first failure with a toast. For
                // example, with 11 digits, code mode and an empty code box, the user sees the code
                // prompt and nothing is sent.
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(mContext(), "请输入账号", Toast.LENGTH_SHORT)
                        .show()
                    return
                } else if (edPhone.text.length != 11) {
                    Toast.makeText(
                        mContext(),
                        getString(R.string.hint_correct_number),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                } else if (!tvToggle.isSelected) {
                    if (edPass.text.isEmpty()) {
                        Toast.makeText(mContext(), "请输入密码", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                } else {
                    if (edCode.text.isEmpty()) {
                        Toast.makeText(mContext(), "请输验证码", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                }
                if (!tvPrivacy.isSelected) {
                    Toast.makeText(
                        mContext(),
                        "请阅读并同意《用户协议》和《隐私政策》",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The same tvToggle flag picks the call, so the field checked above is the one
                // that is sent.
                if (!tvToggle.isSelected) {
                    getViewModel().loginPassword(
                        edPhone.text.toString(),
                        edPass.text.toString()
                    )
                } else {
                    getViewModel().loginCode(
                        edPhone.text.toString(),
                        edCode.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Shows whatever error value arrives as a short toast, using its toString.
     */
    override fun showError(errorMsg: Any) {
        Toast.makeText(mContext(), errorMsg.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Kept so one timer is reused across requests and can be cancelled in onDestroy.
     */
    private var mDownTimer: CountDownTimer? = null
    private fun setCodeCountDown() {
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(60000, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the fraction, so 45300 ms left shows 45秒. The button
                    // is disabled again on every tick.
                    tvCode.text = (millisUntilFinished / 1000).toString() + "秒"
                    tvCode.isEnabled = false
                }

                override fun onFinish() {
                    // When time runs out the button shows the recapture text and is enabled for a
                    // new request.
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

    /**
     * 用户协议和隐私政策弹窗
     */
    private fun agreeOrNot() {
        // A missing agreement key reads as false, so the dialog appears until true has been stored
        // under that key.
        val isAgree = MMKV.defaultMMKV().decodeBool("agreement", false)
        if (!isAgree) {
            val mDialog = AgreementDialog(mActivity())
            mDialog.show()
        }
    }
}
