package com.meldevel.yiqiexa

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.LogInActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each test gets a fresh backend stand-in on loopback, and the app's server setting points at it.
 * The server writes SMS codes to its log (stdout), where [smsCode] reads them as a user reads a text.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = Backend.start(0)
        rxhttp.RxHttpPlugins.setBaseUrl("http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() = server.stop(0)

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** Waits for [from] to start another screen and opens it with that intent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        var next: Intent? = null
        waitFor("${cls.simpleName} to start") { next = shadowOf(from).nextStartedActivity; next != null }
        assertEquals(cls.name, next!!.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun smsCode(phone: String): String {
        var code: String? = null
        waitFor("an SMS code for $phone") {
            code = Regex("手机号 $phone 的验证码：(\\d+)").findAll(log.toString()).lastOrNull()?.groupValues?.get(1)
            code != null
        }
        return code!!
    }

    /** Logs in through the login screen, as a user does, and returns the screen after login. */
    fun logIn(phone: String = PHONE, password: String = PASSWORD): MainActivity {
        MMKV.defaultMMKV().encode("agreement", true)
        val login = open(LogInActivity::class.java)
        type(login, R.id.ed_phone, phone)
        type(login, R.id.ed_pass, password)
        click(login, R.id.tv_privacy)
        click(login, R.id.tv_log_in)
        return follow(login, MainActivity::class.java)
    }

    companion object {
        const val PHONE = "13800000001"
        const val PASSWORD = "123456"
        private val log = ByteArrayOutputStream()

        init {
            val out = System.out
            System.setOut(PrintStream(object : java.io.OutputStream() {
                override fun write(b: Int) { out.write(b); synchronized(log) { log.write(b) } }
            }, true, "UTF-8"))
        }
    }
}
