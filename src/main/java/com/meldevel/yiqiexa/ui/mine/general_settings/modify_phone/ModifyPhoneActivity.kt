/*
 * Runs a two-step change of the account phone number: the user first confirms a code sent to the
 * cached current number, then enters a new 11-digit number and confirms a code sent to that one,
 * after which the student record is edited and the local cache rewritten. The step field drives
 * the flow, and the click handler, the code-entry listener, the observers and the countdown all
 * branch on it. Requests go through the view model, and their commonCode, commonCheck and
 * studentEdit results come back to observers registered in initData. Those observers advance step,
 * swap the visible views and start the resend countdown.
 */
package com.meldevel.yiqiexa.ui.mine.general_settings.modify_phone

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.meldevel.pedestal_library.bean.StudentBean
import com.meldevel.pedestal_library.bean.UserBean
import com.meldevel.pedestal_library.parent_class.BaseActivity
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.pedestal_library.view.vcedittext.VerificationAction
import com.meldevel.pedestal_library.view.vcedittext.VerificationCodeEditText
import com.meldevel.yiqiexa.R
import com.tencent.mmkv.MMKV

class ModifyPhoneActivity : BaseActivity<ModifyPhoneViewModel>(), View.OnClickListener {

    private var mDownTimer: CountDownTimer? = null

    /**
     * Only 1 and 2 are handled, and the shown code only ever moves it from 1 to 2, after a
     * successful code check in step 1.
     */
    private var step = 1//1:初始验证手机验证码;2：输入新的验证码
    /**
     * Filled from the cache on the step 1 button tap; step 2 sends the edit only when it is
     * non-empty.
     */
    private var userID = ""
    /**
     * Holds the current number; while it is still empty, a completed code in step 1 is not sent
     * for checking.
     */
    private var phone = ""

    private lateinit var tvHeadline: TextView
    private lateinit var tvContent: TextView
    private lateinit var edCode: VerificationCodeEditText
    private lateinit var tvTime: TextView
    private lateinit var lNumber: LinearLayout
    private lateinit var tvCountry: TextView
    private lateinit var edPhone: EditText//输入手机号
    private lateinit var tvButton: TextView


    override fun setContentLayoutView(): Int {
        return R.layout.activity_modify_phone
    }

    override fun initView() {
        findViews()
    }

    override fun initData() {
        viewModel.commonCode.observe(this) {
            // In step 1 the layout stays as it is; in step 2 the number row and button are hidden
            // and the code boxes shown, so the user types the code sent to the new number.
            if (step == 2) {
                tvHeadline.text = getString(R.string.title_reacquire)
                tvContent.text = getString(R.string.title_code_already_sent) + edPhone.text
                edCode.visibility = View.VISIBLE
                lNumber.visibility = View.GONE
                tvButton.visibility = View.GONE
            }

            tvTime.visibility = View.VISIBLE
            //开启 验证码 重新获取倒计时
            setCodeCountDown()

        }

        viewModel.commonCheck.observe(this) {
            // A failed check only empties the boxes for retyping and leaves step unchanged.
            if (it) {
                when (step) {
                    1 -> {
                        // The boxes are emptied so that entry of the step 2 code starts blank, and
                        // the button that step 1's countdown locked is freed for the new number.
                        edCode.text?.clear()
                        step = 2
                        tvButton.isEnabled = true
                        tvButton.isSelected = false
                        //显示第二步界面
                        tvHeadline.text = getString(R.string.hint_bind_new_number)
                        tvContent.text = getString(R.string.hint_original_phone_code_login)
                        edCode.visibility = View.GONE
                        tvTime.visibility = View.GONE
                        lNumber.visibility = View.VISIBLE
                        tvButton.text = getString(R.string.title_bind)
                    }
                    2 -> {
                        if (userID.isNotEmpty()) {
                            val hash = hashMapOf(
                                Pair("id", userID),//id
                                Pair("phone", edPhone.text.toString())//手机号
                            )
                            // The edit carries the id and the new number; its result arrives in
                            // the studentEdit observer below.
                            viewModel.putStudentEdit(hash)
                        }
                    }
                }

            } else {
                edCode.text?.clear()
            }
        }

        viewModel.studentEdit.observe(this) { success ->
            edCode.text?.clear()
            // The boxes are cleared in either case, but the cache is rewritten, and the screen
            // possibly closed, only on success.
            if (success) {
                setLocalCache()
            }
        }
    }


    override fun showError(message: Any) {
        // The message is shown through its toString, so any object can be passed.
        Toast.makeText(mContext(), message.toString(), Toast.LENGTH_SHORT).show()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_button -> {
                when (step) {
                    1 -> {
                        //获取用户信息
                        val userBean = GetCacheInfoUtil.getInstance()!!.userInfo
                        // The current id and number are read from the cache at tap time and kept
                        // in fields for the later check and edit.
                        userID = userBean.userId.toString()
                        phone = userBean.phoneNumber.toString()
                        //开始获取验证码
                        viewModel.getCommonCode(phone)
                    }
                    2 -> {
                        if (edPhone.text.toString().isEmpty()) {
                            Toast.makeText(
                                mContext(),
                                getString(R.string.hint_number),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // Only the length is checked: a 10-character entry gets the correct-number
                        // hint, while an 11-character one goes on to request a code.
                        if (edPhone.text.length != 11) {
                            Toast.makeText(
                                mContext(),
                                getString(R.string.hint_correct_number),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // A code request for the new number; when commonCode fires, its observer
                        // switches the view to code entry.
                        viewModel.getCommonCode(edPhone.text.toString())
                    }
                }

            }

            // In step 2, tapping the resend text, enabled once the countdown ends, requests another
            // code for the new number.
            R.id.tv_time -> {
                if (step == 2) {
                    viewModel.getCommonCode(edPhone.text.toString())
                }
            }
        }
    }


    /**
     * 验证码 - 重新获取 倒计时
     */
    private fun setCodeCountDown() {
        // The timer is created once and restarted on later calls, so step 2 reuses the object made
        // in step 1. Its callbacks read step on each tick, so they act on whichever step is
        // current. With 42500 ms left, the text shows 42 followed by the reacquire string.
        if (mDownTimer == null) {
            mDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvTime.text = "${millisUntilFinished / 1000}${getString(R.string.title_reacquire)}"

                    // In step 1 the main button is what requests a code, so it is locked. In step
                    // 2 that button is hidden, so the resend text is locked instead.
                    when (step) {
                        1 -> {
                            tvButton.isEnabled = false
                            tvButton.isSelected = true
                        }
                        2 -> tvTime.isEnabled = false
                    }

                }

                override fun onFinish() {

                    tvTime.text = getString(R.string.hint_recapture)

                    // Unlocks whichever control the ticks locked for the current step.
                    when (step) {
                        1 -> {
                            tvButton.isEnabled = true
                            tvButton.isSelected = false
                        }
                        2 -> tvTime.isEnabled = true
                    }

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

    private fun findViews() {
        // Clears the title, makes the status bar translucent and pads the action bar by its height
        // so the bar sits below it.
        setTvTitle("")

        setTranslucentStatus(true)
        layActionBar.setPadding(0, statusBarHeight, 0, 0)
        tvHeadline = findViewById(R.id.tv_headline)
        tvContent = findViewById(R.id.tv_content)
        edCode = findViewById(R.id.ed_code)
        tvTime = findViewById(R.id.tv_time)
        lNumber = findViewById(R.id.l_number)
        tvCountry = findViewById(R.id.tv_country)
        edPhone = findViewById(R.id.ed_phone)
        tvButton = findViewById(R.id.tv_button)

        tvButton.setOnClickListener(this)
        tvTime.setOnClickListener(this)

        edCode.setOnVerificationCodeChangedListener(object :
            VerificationAction.OnVerificationCodeChangedListener {
            override fun onVerCodeChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Fires once every box is filled. Step 1 checks the code against the cached number and
            // step 2 against the typed new number; the result reaches the commonCheck observer.
            override fun onInputCompleted(s: CharSequence) {
                when (step) {
                    1 -> {
                        if (!TextUtils.isEmpty(phone)) {
                            viewModel.putCommonCheck(phone, s.toString())
                        }
                    }
                    2 -> viewModel.putCommonCheck(edPhone.text.toString(), s.toString())
                }
            }
        })
    }


    //从新设置本地缓存数据
    private fun setLocalCache() {
        val mmkv = MMKV.defaultMMKV()
        // Reads the JSON under "user_data", replaces only its phone number and writes it back;
        // "user_student" is handled the same way below.
        val userData = Gson().fromJson(mmkv!!.decodeString("user_data"), UserBean::class.java)
        userData.phoneNumber = edPhone.text.toString()
        val userSaved = mmkv.encode("user_data", Gson().toJson(userData))

        val studentData =
            Gson().fromJson(mmkv.decodeString("user_student"), StudentBean::class.java)
        studentData.phone = edPhone.text.toString()

        val studentSaved = mmkv.encode("user_student", Gson().toJson(studentData))

        // The screen closes only when both encode calls report success; otherwise it stays open.
        if (userSaved && studentSaved) {
            finish()
        }
    }


}
