package com.meldevel.yiqiexa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.log_in.LogInActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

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

    /**
     * Screens the test left open are destroyed, as close() does, so their requests stop with the test and none
     * reaches the next test's server with a token it doesn't know.
     */
    @After
    fun closeScreens() = screens.filterNot { it.get().isDestroyed }.forEach { close(it.get()) }

    /**
     * From now on the stand-in answers [path] (and the paths below it) with [json], as a server in another state would.
     * Returns the count of requests answered so.
     */
    fun answer(path: String, json: String): AtomicInteger {
        val asked = AtomicInteger()
        runCatching { server.removeContext(path) }
        server.createContext(path) { ex ->
            asked.incrementAndGet()
            val body = json.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        return asked
    }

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

    private val screens = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().also { screens += it }.get()

    /** Destroys [a], opened by [open] or [follow], as the system does with a screen that is left. */
    fun close(a: Activity) {
        screens.first { it.get() === a }.pause().stop().destroy()
    }

    /** Closes [a] and checks that its countdown text [id] stays as it was, as a stopped timer leaves it. */
    fun closeStopsCountdown(a: Activity, id: Int) {
        close(a)
        val left = a.text(id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(left, a.text(id))
    }

    fun started(from: Activity, what: String = "a screen to start"): Intent {
        var next: Intent? = null
        waitFor(what) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** Waits for [from] to start another screen and opens it with that intent. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = started(from, "${cls.simpleName} to start")
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().also { screens += it }.get()
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /** What a view tree shows, in order: the texts of visible text views, the hint where a text is empty. */
    fun texts(v: View, sep: String = " "): String = when {
        v.visibility != View.VISIBLE -> ""
        v is TextView -> v.text.ifEmpty { v.hint ?: "" }.toString()
        v is ViewGroup -> (0 until v.childCount).map { texts(v.getChildAt(it), sep) }.filter { it.isNotEmpty() }.joinToString(sep)
        else -> ""
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The view [id] of the latest showing dialog that has it. */
    fun <T : View> find(id: Int): T {
        var v: T? = null
        waitFor("dialog with ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}") {
            v = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            v != null
        }
        return v!!
    }

    fun tap(id: Int) = find<View>(id).also { it.performClick() }

    /** Chooses the album in the open image dialog and answers the album's intent with [file]. */
    fun pickFile(a: Activity, file: File): File {
        tap(com.meldevel.pedestal_library.R.id.tv_photo_album)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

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

    fun home(phone: String = PHONE, password: String = PASSWORD): MainActivity =
        logIn(phone, password).also { waitFor("campus") { MMKV.defaultMMKV().decodeString("student_campus") != null } }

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
