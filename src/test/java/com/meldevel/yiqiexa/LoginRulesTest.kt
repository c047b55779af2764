/*
 * Checks the input rules around login without needing a successful session: validation toasts, ID
 * number checks, the three-level city wheels, what the profile form resends after a refusal, and
 * that code countdowns stop with their screen. The form tests reuse registerToWriteInfo and
 * requestSmsCode. The city test instead builds SelectCityDialog on its own, from Store's city data
 * converted into CityBean through Gson. The private spin helper turns a wheel with a tap placed by
 * row height, so the wheel assertions depend on that geometry.
 */
package com.meldevel.yiqiexa

import android.app.Activity
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import backend.Store
import com.example.wheelview.view.WheelView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldevel.pedestal_library.utlie.CheckUtil.isIDCard
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.ForgetPasswordActivity
import com.meldevel.yiqiexa.ui.log_in.LogInActivity
import com.meldevel.yiqiexa.ui.log_in.RegisterActivity
import com.meldevel.yiqiexa.ui.log_in.bean.CityBean
import com.meldevel.yiqiexa.ui.log_in.dialog.SelectCityDialog
import com.tencent.mmkv.MMKV
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginRulesTest : AppTest() {
    /** Phone, password, code and agreement checks on the login and register screens, each with its toast. */
    @Test
    fun inputChecks() {
        MMKV.defaultMMKV().encode("agreement", true)
        val login = open(LogInActivity::class.java)
        val reg = open(RegisterActivity::class.java)
        // Shortcut for reading the expected toast texts from string resources.
        val s = { id: Int -> login.getString(id) }
        // Types all three fields before every click, so values left from the previous case cannot
        // mask a rule. The toast reset makes each assertion read only the toast from this click.
        fun check(a: Activity, button: Int, phone: String, pass: String, code: String, toast: String) {
            type(a, R.id.ed_phone, phone)
            type(a, R.id.ed_pass, pass)
            type(a, R.id.ed_code, code)
            ShadowToast.reset()
            click(a, button)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // The cases fix the order of the checks: an empty account, then a 10-digit number, then an
        // empty password, and the agreement last. Each case satisfies every check before the one
        // it targets.
        check(login, R.id.tv_log_in, "", PASSWORD, "", "请输入账号")
        check(login, R.id.tv_log_in, "1380000000", PASSWORD, "", s(R.string.hint_correct_number))
        check(login, R.id.tv_log_in, PHONE, "", "", "请输入密码")
        check(login, R.id.tv_log_in, PHONE, PASSWORD, "", "请阅读并同意《用户协议》和《隐私政策》")
        check(login, R.id.tv_code, "", "", "", s(R.string.hint_number))
        check(login, R.id.tv_code, "138000", "", "", s(R.string.hint_correct_number))
        // In code mode the typed password no longer satisfies login, and an empty code is reported
        // instead.
        click(login, R.id.tv_toggle)
        check(login, R.id.tv_log_in, PHONE, PASSWORD, "", "请输验证码")
        check(reg, R.id.tv_code, "", "", "", s(R.string.hint_number))
        check(reg, R.id.tv_log_in, "13800000", "abc12345", "123456", s(R.string.hint_correct_number))
        check(reg, R.id.tv_log_in, PHONE, "abc12345", "", s(R.string.hint_verification_copy))
        check(reg, R.id.tv_log_in, PHONE, "", "123456", s(R.string.hint_input_pass))
        // The rejected passwords are letters only, digits only, 7 characters, 17 characters and
        // one with an underscore. Because abc12345 passes at 8 characters, the allowed length
        // includes 8 and excludes 7 and 17.
        for (weak in listOf("abcdefgh", "12345678", "abc1234", "abc1234567890abcd", "abc_12345"))
            check(reg, R.id.tv_log_in, PHONE, weak, "123456", s(R.string.hint_set_password))
        // Input that is valid in every field stops only at the privacy agreement.
        check(reg, R.id.tv_log_in, PHONE, "abc12345", "123456", s(R.string.hint_please_privacy))
    }

    /** CheckUtil.isIDCard on valid and invalid numbers. */
    @Test
    fun idCardNumbers() {
        assertTrue(isIDCard("110101199003070011"))
        // A lowercase x is accepted as the check character.
        assertTrue(isIDCard("11010120080808124x"))
        assertTrue(isIDCard("440305200002290037"))
        assertFalse(isIDCard("110101199003070012"))
        // Numbers whose date part is not a real date fail even though they have the right length.
        assertFalse(isIDCard("440305190002290030"))
        assertFalse(isIDCard("440305200002300039"))
        assertFalse(isIDCard("110101209901010017"))
        // Lengths of 17 and 19 fail, and so does a final letter other than X.
        assertFalse(isIDCard("11010119900307001"))
        assertFalse(isIDCard("1101011990030700111"))
        assertFalse(isIDCard("11010119900307001A"))
    }

    /** SelectCityDialog: the city and district wheels follow the wheel before them; confirm gives the names and the code. */
    @Test
    fun cityWheelsCascade() {
        // The round trip through Gson turns the server-side city objects into the app's own
        // CityBean list.
        val cities = Gson().fromJson<List<CityBean>>(Gson().toJson(Store.load("").cities()), object : TypeToken<List<CityBean>>() {}.type)
        val dialog = SelectCityDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), cities)
        var picked = ""
        dialog.setOnDetermineClickListener(object : SelectCityDialog.OnDetermineClickListener {
            override fun onDetermine(title: String, code: String) { picked = "$title $code" }
        })
        dialog.show()
        // Wheels are numbered from 1 for province, city and district.
        val wheel = { n: Int -> dialog.findViewById<WheelView>(listOf(R.id.options1, R.id.options2, R.id.options3)[n - 1]) }
        val names = { n: Int -> wheel(n).adapter.run { (0 until itemsCount).map { getItem(it).toString() } } }
        val confirm = { dialog.findViewById<View>(R.id.tv_determine).performClick(); picked }
        // Before any turn, the district wheel lists the first province's first city.
        assertEquals(listOf("东城区", "西城区", "朝阳区", "海淀区"), names(3))
        // Turning the province wheel resets both wheels after it to the new province's lists.
        spin(wheel(1), 2)
        assertEquals(listOf("杭州市", "宁波市") to listOf("上城区", "西湖区"), names(2) to names(3))
        spin(wheel(2), 1)
        assertEquals(listOf("海曙区"), names(3))
        spin(wheel(1), 3)
        // Confirming joins the three names with dashes and adds the district code.
        assertEquals("广东省-广州市-越秀区 440104", confirm())
        spin(wheel(3), 1)
        assertEquals("广东省-广州市-天河区 440106", confirm())
    }

    /**
     * WriteInfoActivity: after a refused submit, emptied fields and an ethnic group left behind by a nationality outside China
     * are not sent again, and a newly picked avatar is uploaded in place of the first.
     */
    @Test
    fun submitDropsEmptiedFields() {
        val info = registerToWriteInfo("13900000005")
        // All four text fields get the marker X9Z so that any resend of an old value can be
        // detected in the stored record.
        val fields = intArrayOf(R.id.ed_actual_name, R.id.ed_pinyin_name, R.id.ed_student_number, R.id.ed_institution_number)
        fields.forEach { type(info, it, "X9Z") }
        click(info, R.id.iv_avatar)
        pickFile(info, File(info.cacheDir, "first.png").apply { writeBytes(byteArrayOf(1)) })
        for (id in intArrayOf(R.id.tv_nationality, R.id.tv_people)) {
            click(info, id)
            tap(R.id.tv_determine)
        }
        click(info, R.id.tv_submit)
        // The server refuses the marker institution number, which keeps the form open with its
        // earlier values.
        waitFor("the server's refusal") { toast() == "机构编号不存在" }
        fields.forEach { type(info, it, "") }
        click(info, R.id.iv_avatar)
        val second = pickFile(info, File(info.cacheDir, "second.png").apply { writeBytes(byteArrayOf(2, 3)) })
        click(info, R.id.tv_nationality)
        // Nationality row 4 lies outside China, so the ethnic group picked earlier must be
        // dropped.
        find<WheelView>(R.id.options1).currentItem = 4
        tap(R.id.tv_determine)
        click(info, R.id.tv_submit)
        follow(info, MainActivity::class.java)
        assertFalse(MMKV.defaultMMKV().decodeString("user_student")!!.contains("X9Z"))
        val student = GetCacheInfoUtil.getInstance().studentInfo
        assertNull(student.nation)
        // The stored photo must be the second upload, byte for byte, not the first.
        assertArrayEquals(second.readBytes(), java.net.URL(student.photo).readBytes())
    }

    /** A code countdown stops when its screen goes: it no longer ticks on the login, register or reset screen once closed. */
    @Test
    fun countdownStopsWithItsScreen() {
        MMKV.defaultMMKV().encode("agreement", true)
        // Covers all three screens that run a code countdown, each with its own phone number.
        for ((cls, phone) in listOf(LogInActivity::class.java to PHONE, RegisterActivity::class.java to "13900000006",
            ForgetPasswordActivity::class.java to "13800000024")) {
            val screen = open(cls as Class<Activity>)
            type(screen, R.id.ed_phone, phone)
            requestSmsCode(screen, phone)
            closeStopsCountdown(screen, R.id.tv_code)
        }
    }

    /** Taps the wheel [to - current] rows below its middle, as a user brings an item in. */
    private fun spin(w: WheelView, to: Int) {
        // The height of one row is taken as 18 sp times 1.6, which is 28.8 px at a scale of 1.
        val row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, w.resources.displayMetrics) * 1.6f
        // Going from row 0 to row 2 on a wheel 300 px tall places the tap at 150 + 2 × 28.8 =
        // 207.6 px.
        val y = w.height / 2f + (to - w.currentItem) * row
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        // One second of looper time lets the scroll settle before the selected row is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(to, w.currentItem)
    }
}
