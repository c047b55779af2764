/*
 * Runs the login, SMS-code, register, profile, password-reset, agreement-link and session-expiry
 * flows end to end against the test server, asserting on toasts, the next activity and what MMKV
 * holds. Session state is the three MMKV keys held in keys; a successful login must fill all of
 * them, and expiry must clear all of them. The stored agreement flag decides whether the agreement
 * dialog appears, so tests that do not exercise the dialog set the flag first. The two top-level
 * extensions at the end are shared with other test classes. registerToWriteInfo calls
 * requestSmsCode, so every registration waits for the code countdown before the code is read.
 */
package com.meldevel.yiqiexa

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.meldevel.pedestal_library.R as LibR
import com.meldevel.pedestal_library.network.BaseUrl
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.ForgetPasswordActivity
import com.meldevel.yiqiexa.ui.log_in.LogInActivity
import com.meldevel.yiqiexa.ui.log_in.RegisterActivity
import com.meldevel.yiqiexa.ui.log_in.WriteInfoActivity
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import com.meldevel.yiqiexa.ui.web.WebActivity
import com.tencent.mmkv.MMKV
import java.io.File
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginJobsTest : AppTest() {
    /**
     * Declared as a getter, so each use calls defaultMMKV() again instead of fixing one instance
     * when the test object is built.
     */
    private val kv get() = MMKV.defaultMMKV()
    /**
     * These three keys are checked together: login fills them all and expiry clears them all.
     */
    private val keys = arrayOf("user_token", "user_data", "user_student")

    /** Agreement dialog once, the server's message for a wrong password, then MainActivity with the session stored. */
    @Test
    fun logInByPassword() {
        open(LogInActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        tap(R.id.tv_agree)
        assertFalse(dialog.isShowing)
        // Reopening the screen must not create a new dialog. The latest dialog is still the first
        // one, which shows that the agreement was stored.
        val login = open(LogInActivity::class.java)
        assertSame(dialog, ShadowDialog.getLatestDialog())
        type(login, R.id.ed_phone, PHONE)
        type(login, R.id.ed_pass, "wrong1")
        // Clicking tv_privacy ticks the agreement. Without it, login stops at the agreement toast
        // checked in LoginRulesTest.
        click(login, R.id.tv_privacy)
        click(login, R.id.tv_log_in)
        // The wrong password reaches the server, and its message is the one shown.
        waitFor("the server's message") { toast() == "账号或密码错误" }
        type(login, R.id.ed_pass, PASSWORD)
        click(login, R.id.tv_log_in)
        follow(login, MainActivity::class.java)
        assertTrue(keys.all { !kv.decodeString(it).isNullOrEmpty() })
        assertTrue(kv.decodeString("user_student")!!.contains("张小明"))
    }

    /** The code row, the 60 s countdown after the server sends a code, and login with that code. */
    @Test
    fun logInBySmsCode() {
        kv.encode("agreement", true)
        val login = open(LogInActivity::class.java)
        // The toggle swaps the password row for the code row.
        click(login, R.id.tv_toggle)
        assertEquals(View.GONE, login.findViewById<View>(R.id.l_pass).visibility)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.l_code).visibility)
        type(login, R.id.ed_phone, PHONE)
        val code = requestSmsCode(login, PHONE)
        val tvCode = login.findViewById<TextView>(R.id.tv_code)
        // Running the main looper 61 seconds ahead passes the end of the 60-second countdown,
        // which must re-enable the button and show the recapture text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(tvCode.isEnabled)
        assertEquals(login.getString(R.string.hint_recapture), tvCode.text.toString())
        type(login, R.id.ed_code, code)
        click(login, R.id.tv_privacy)
        click(login, R.id.tv_log_in)
        follow(login, MainActivity::class.java)
        assertNotNull(kv.decodeString("user_token"))
    }

    /** Register with a code, go on to WriteInfoActivity, skip it: the account has the masked nickname and logs in. */
    @Test
    fun register() {
        val info = registerToWriteInfo("13900000003")
        // WriteInfoActivity receives the chosen password as an intent extra.
        assertEquals("abc12345", info.intent.getStringExtra("pass"))
        assertEquals("13900000003", info.text(R.id.tv_contact_number))
        click(info, R.id.tv_jump)
        follow(info, MainActivity::class.java)
        // Skipping the form leaves a nickname made from the phone number, keeping its first three
        // and last four digits, so 13900000003 becomes 139****0003.
        assertTrue(kv.decodeString("user_student")!!.contains("\"nickname\":\"139****0003\""))
        logIn("13900000003", "abc12345")
    }

    /** Avatar, city, nationality, ethnic group, birthday, ID card; a wrong number blocks, the right one registers. */
    @Test
    fun fillProfile() {
        val info = registerToWriteInfo("13900000004")
        // The city picker depends on the city tree written to this cache file, so the test waits
        // for the file first.
        waitFor("the city tree") { File(info.getExternalFilesDir("Download"), "缓存文件/CityBean.txt").exists() }
        click(info, R.id.iv_avatar)
        pickFile(info, File(info.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) })
        // Each picker is confirmed with the entry it opens on.
        for (id in intArrayOf(R.id.tv_city, R.id.tv_nationality, R.id.tv_people, R.id.tv_birthday, R.id.tv_paperwork)) {
            click(info, id)
            tap(R.id.tv_determine)
        }
        assertEquals(0xFFEDEDED.toInt(), (info.timePickerView.dialogContainerLayout.background as ColorDrawable).color)
        // The birthday picker opens on today's date, so confirming it at once gives today.
        assertEquals(listOf("北京市-北京市-东城区", "中国", "汉族", LocalDate.now().toString(), "身份证"),
            listOf(R.id.tv_city, R.id.tv_nationality, R.id.tv_people, R.id.tv_birthday, R.id.tv_paperwork).map { info.text(it) })
        type(info, R.id.ed_actual_name, "李四")
        // This number fails only on its check digit; the next one differs in that digit alone and
        // passes.
        type(info, R.id.ed_number, "110101199003070012")
        click(info, R.id.tv_submit)
        waitFor("the ID check") { toast() == info.getString(R.string.hint_correct_id_number) }
        type(info, R.id.ed_number, "110101199003070011")
        // Entering a valid ID number fills the birthday from the date digits inside the number.
        assertEquals("1990-03-07", info.text(R.id.tv_birthday))
        click(info, R.id.tv_submit)
        follow(info, MainActivity::class.java)
        val student = kv.decodeString("user_student")!!
        // The photo points to the local test server, which shows that the avatar was uploaded and
        // not kept as a local path.
        for (s in listOf("\"name\":\"李四\"", "北京市-北京市-东城区", "\"nation\":\"汉族\"", "1990-03-07", "\"photo\":\"http://127.0.0.1"))
            assertTrue(s, student.contains(s))
    }

    /** Reset the password with a code, back to login, the new password logs in. */
    @Test
    fun resetPassword() {
        kv.encode("agreement", true)
        val login = open(LogInActivity::class.java)
        click(login, R.id.tv_forget)
        val forget = follow(login, ForgetPasswordActivity::class.java)
        type(forget, R.id.ed_phone, "13800000002")
        type(forget, R.id.ed_code, requestSmsCode(forget, "13800000002"))
        // Requesting the code must leave no dialog open over the form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        type(forget, R.id.ed_pass, "newpass88")
        click(forget, R.id.tv_log_in)
        follow(forget, LogInActivity::class.java)
        logIn("13800000002", "newpass88")
    }

    /** The links in the login and register texts open WebActivity with their title and address. */
    @Test
    fun agreementLinks() {
        // Each row is a List<Any>, so the class and span index are cast below when used.
        for ((cls, link, title, url) in listOf(
            listOf(LogInActivity::class.java, 0, "用户协议", BaseUrl.USER_URL),
            listOf(RegisterActivity::class.java, 1, "隐私政策", BaseUrl.PRIVACY_URL))) {
            val screen = open(cls as Class<Activity>)
            val tv = screen.findViewById<TextView>(R.id.tv_privacy)
            (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)[link as Int].onClick(tv)
            val web = follow(screen, WebActivity::class.java)
            assertEquals(title, web.text(LibR.id.tvTitle))
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        }
    }

    /** A 403 answer (the server forgot the token) fails the request with its message, clears the stored login and opens the login screen. */
    @Test
    fun sessionExpiry() {
        logIn()
        // Restarting the server drops the tokens it issued, so the next authenticated request gets
        // a 403.
        stopServer()
        startServer()
        val info = open(UserInfoActivity::class.java)
        waitFor("the server's message") { toast() == "登录状态已过期" }
        waitFor("the login to be cleared") { keys.all { kv.decodeString(it) == null } }
        val next = shadowOf(info).nextStartedActivity
        // resolveActivity maps the started intent to the activity that would handle it, so the
        // check holds whether the intent names its class or not.
        assertEquals(LogInActivity::class.java.name, info.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }
}

/**
 * Expects the phone number to be typed already. It presses the code button, waits for the button
 * to be disabled with a seconds countdown, then returns the code the server issued for that phone.
 */
fun AppTest.requestSmsCode(screen: Activity, phone: String): String {
    click(screen, R.id.tv_code)
    val tvCode = screen.findViewById<TextView>(R.id.tv_code)
    waitFor("the countdown") { !tvCode.isEnabled }
    assertTrue(tvCode.text.endsWith("秒"))
    return smsCode(phone)
}

/**
 * Sets the agreement flag so that no dialog gets in the way, and registers the phone number with
 * password abc12345 and a requested code. It then returns the profile form that opens next.
 */
fun AppTest.registerToWriteInfo(phone: String): WriteInfoActivity {
    MMKV.defaultMMKV().encode("agreement", true)
    val login = open(LogInActivity::class.java)
    click(login, R.id.tv_register)
    val reg = follow(login, RegisterActivity::class.java)
    type(reg, R.id.ed_phone, phone)
    type(reg, R.id.ed_code, requestSmsCode(reg, phone))
    type(reg, R.id.ed_pass, "abc12345")
    click(reg, R.id.tv_privacy)
    click(reg, R.id.tv_log_in)
    return follow(reg, WriteInfoActivity::class.java)
}
