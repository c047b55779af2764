/*
 * Drives the profile, phone-change and order screens under Robolectric: each test logs in as a
 * seeded account, opens or follows into a screen, and then checks the screen's texts, its toasts
 * and the cached student record. waitFor polls a condition, so network replies can land before the
 * assertions that depend on them. answer registers a reply body for a path before the screen asks
 * for it. smsCode reads the code sent to a phone, so the phone-change flow can be driven end to
 * end.
 */
package com.meldevel.yiqiexa

import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.example.wheelview.view.WheelView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.ui.mine.general_settings.modify_phone.ModifyPhoneActivity
import com.meldevel.yiqiexa.ui.mine.my_order.fragment.MyOrderFragment
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MineRulesTest : MineTest() {
    /**
     * Makes a picker choice by index: it sets the first option wheel's current item and then taps
     * the given confirm button.
     */
    private fun wheel(index: Int, id: Int) {
        find<WheelView>(R.id.options1).currentItem = index
        tap(id)
    }

    /** Certificate status texts 2, 0 and none, and the document fields they lock (-1, 0, 1 come from the server elsewhere). */
    @Test
    fun certificateStatus() {
        // This account's record starts as 认证失败, and in that state the ID number field must stay
        // focusable, so the number can still be corrected.
        logIn("13800000024", "cert123456")
        val info = open(UserInfoActivity::class.java)
        waitFor("the record") { info.text(R.id.tv_certificate).isNotEmpty() }
        assertEquals("认证失败", info.text(R.id.tv_certificate))
        assertTrue(info.findViewById<View>(R.id.ed_id_number).isFocusable)
        // The bus events carry an empty payload, so only the screen's reaction is checked: 待认证
        // locks both the ID number and the document-type row.
        LiveEventBus.get("update_certificate", String::class.java).post("")
        waitFor { info.text(R.id.tv_certificate) == "待认证" }
        assertFalse(info.findViewById<View>(R.id.ed_id_number).isFocusable || info.findViewById<View>(R.id.l_paperwork).isClickable)
        LiveEventBus.get("refresh_no_certificate", String::class.java).post("")
        waitFor { info.text(R.id.tv_certificate) == "暂无证书" }
        assertFalse(info.findViewById<View>(R.id.l_certificate).isClickable)
        // Posting update_certificate again after 暂无证书 checks that the certificate row becomes
        // clickable again, not just that the text changes back.
        LiveEventBus.get("update_certificate", String::class.java).post("")
        waitFor { info.text(R.id.tv_certificate) == "待认证" }
        assertTrue(info.findViewById<View>(R.id.l_certificate).isClickable)
    }

    /** Save map: certificate gate and campus bind, pickers, ID check and birthday, no nation outside China; the saved record. */
    @Test
    fun saveMap() {
        val main = logIn("13800000002", "abc123456")
        // Enrolling from the main screen and confirming the dialog leads to the profile screen,
        // which follow picks up as the started activity.
        click(main, R.id.l_enroll)
        tap(R.id.tv_sure)
        val info = follow(main, UserInfoActivity::class.java)
        waitFor("the record") { info.text(R.id.tv_contact_number) == "13800000002" }
        // With no campus bound the status reads 待补充, and tapping the certificate row is refused
        // with a toast before anything else happens.
        assertEquals("待补充", info.text(R.id.tv_certificate))
        click(info, R.id.l_certificate)
        assertEquals("请先绑定校区", toast())
        click(info, R.id.l_binding_campus)
        tap(R.id.tv_sure)
        // An empty institution code is refused on the client with a toast; only the second tap,
        // with QA1001, sends a bind.
        assertEquals("请输入机构编码", toast())
        find<EditText>(R.id.ed_institution_number).setText("QA1001")
        tap(R.id.tv_sure)
        waitFor("the bind") { info.text(R.id.tv_binding_campus) == "已绑定1校区" }
        type(info, R.id.ed_actual_name, "赵小刚")
        type(info, R.id.ed_nick_name, "小刚")
        click(info, R.id.tv_male)
        // The city picker reads the cached CityBean.txt, so the test waits for that file before
        // tapping the city row.
        waitFor("the city file") { File(info.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "缓存文件/CityBean.txt").exists() }
        click(info, R.id.tv_city)
        tap(R.id.tv_determine)
        click(info, R.id.tv_nationality)
        wheel(0, R.id.tv_determine)
        click(info, R.id.l_people)
        wheel(2, R.id.tv_determine)
        // Wheel index 0 gives 中国 for nationality, and index 2 gives 回族 for the people row.
        assertEquals("中国 回族", info.text(R.id.tv_nationality) + " " + info.text(R.id.tv_people))
        click(info, R.id.tv_nationality)
        // Index 4 is a country other than China, and the people row is hidden; the saved record
        // below shows 日本 with a null nation, so the earlier choice of 回族 is dropped.
        wheel(4, R.id.tv_determine)
        assertEquals(View.GONE, info.findViewById<View>(R.id.l_people).visibility)
        click(info, R.id.tv_birthday)
        assertEquals(0xFFEDEDED.toInt(), (info.timePickerView.dialogContainerLayout.background as ColorDrawable).color)
        tap(R.id.tv_determine)
        // Confirming the date picker without scrolling it gives today's date in yyyy-MM-dd.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), info.text(R.id.tv_birthday))
        click(info, R.id.tv_paperwork)
        wheel(0, R.id.tv_determine)
        // The two numbers differ only in the last digit: the app rejects the one ending in 3 and
        // accepts the one ending in 2.
        type(info, R.id.ed_id_number, "110108201003150033")
        click(info, R.id.tv_complete)
        assertEquals("请输入正确的证件号码", toast())
        type(info, R.id.ed_id_number, "110108201003150032")
        // The accepted number also sets the birthday from its digits 7 to 14, so 20100315 becomes
        // 2010-03-15 and replaces today's date.
        assertEquals("2010-03-15", info.text(R.id.tv_birthday))
        click(info, R.id.tv_complete)
        waitFor("the save") { info.isFinishing }
        val st = GetCacheInfoUtil.getInstance().studentInfo
        // Tapping male saves gender 1, and document index 0 saves cardType "1"; the city is
        // compared with whatever text the city row shows.
        assertEquals(listOf("赵小刚", 1, "小刚", info.text(R.id.tv_city), "日本", null, "1", "110108201003150032", "2010-03-15", 0),
            listOf(st.name, st.gender, st.nickname, st.pcdName, st.country, st.nation, st.cardType, st.cardNumber, st.birthDate, st.status))
        // Reopening the screen checks that the saved record now comes back with the status text
        // 待认证.
        val again = open(UserInfoActivity::class.java)
        waitFor("the record") { again.text(R.id.tv_certificate) == "待认证" }
    }

    /** A record with an ID number and birthday but no nationality shows both again, and saving keeps them. */
    @Test
    fun idNumberWithoutNationality() {
        logIn("13800000002", "abc123456")
        val info = open(UserInfoActivity::class.java)
        waitFor("the record") { info.text(R.id.tv_contact_number) == "13800000002" }
        // Only a document type and an ID number are set here, with no nationality; the reopened
        // screen must still show the number and the birthday derived from it.
        click(info, R.id.tv_paperwork)
        wheel(0, R.id.tv_determine)
        type(info, R.id.ed_id_number, "110108201003150032")
        click(info, R.id.tv_complete)
        waitFor("the save") { info.isFinishing }
        val again = open(UserInfoActivity::class.java)
        waitFor("the record") { again.text(R.id.tv_certificate) == "待认证" }
        assertEquals(listOf("110108201003150032", "2010-03-15"), listOf(again.text(R.id.ed_id_number), again.text(R.id.tv_birthday)))
        // Saving again without any change must not clear the card number in the cached record.
        click(again, R.id.tv_complete)
        waitFor("the save") { again.isFinishing }
        assertEquals("110108201003150032", GetCacheInfoUtil.getInstance().studentInfo.cardNumber)
    }

    /** Without its record or the city file the profile tells the failures, the city row waits, and a bind still counts. */
    @Test
    fun profileWithoutRecordOrCities() {
        logIn("13800000002", "abc123456")
        // Both failures are registered before the screen opens, so its first requests get them;
        // the wait needs both toasts, whatever order they come in.
        answer("/common/pcd", """{"code":500,"msg":"城市数据暂不可用"}""")
        answer("/system/student/2", """{"code":500,"msg":"学生信息暂不可用"}""")
        val info = open(UserInfoActivity::class.java)
        waitFor("both failures") { ShadowToast.showedToast("城市数据暂不可用") && ShadowToast.showedToast("学生信息暂不可用") }
        // The dialog shadow is reset first, so the null check below sees only dialogs opened by
        // the city tap; with no city data that tap opens nothing.
        ShadowDialog.reset()
        click(info, R.id.tv_city)
        assertNull(ShadowDialog.getLatestDialog())
        // A campus bind still goes through when the student record could not be loaded.
        click(info, R.id.l_binding_campus)
        find<EditText>(R.id.ed_institution_number).setText("QA1001")
        tap(R.id.tv_sure)
        waitFor("the bind") { info.text(R.id.tv_binding_campus) == "已绑定1校区" }
    }

    /** Phone change: a wrong code clears the boxes at either step; a bad or taken new number goes no further; the countdown gates resending. */
    @Test
    fun phoneChangeWrongCode() {
        logIn()
        val a = open(ModifyPhoneActivity::class.java)
        // wrong adds 1, modulo 10, to each digit, so "123909" becomes "234010": every digit
        // differs and the length stays the same.
        fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        // After each check the screen empties the code box, so enter waits for that before the
        // test reads any toast.
        fun enter(code: String) {
            type(a, R.id.ed_code, code)
            waitFor("the check") { a.text(R.id.ed_code).isEmpty() }
        }
        click(a, R.id.tv_button)
        // The first tap sends a code to the current number PHONE; once tv_time is shown, the
        // countdown has started.
        waitFor("the code") { shown(a, R.id.tv_time) }
        val code = smsCode(PHONE)
        enter(wrong(code))
        assertEquals("验证码错误", toast())
        // After a wrong code the new-number step stays hidden; the right code shows it.
        assertEquals(View.GONE, a.findViewById<View>(R.id.l_number).visibility)
        enter(code)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.l_number).visibility)
        assertTrue(a.findViewById<View>(R.id.tv_button).isEnabled)
        click(a, R.id.tv_button)
        assertEquals("请输入手机号", toast())
        // Ten digits pass the empty check but not the format check.
        type(a, R.id.ed_phone, "1380000000")
        click(a, R.id.tv_button)
        assertEquals("请输入正确的手机号", toast())
        // 13800000002 belongs to another account, yet a code is still sent; the refusal comes only
        // when the change is saved.
        type(a, R.id.ed_phone, "13800000002")
        click(a, R.id.tv_button)
        waitFor("the code") { shown(a, R.id.ed_code) }
        ShadowToast.reset()
        // Tapping the code box during the countdown must show no toast; the real-time sleep and
        // the looper idle give any such toast time to appear.
        click(a, R.id.ed_code)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(toast())
        // Advancing the main looper by 60 seconds ends the countdown on the client, but the
        // backend measures a minute by wall-clock time, so the resend below is refused with
        // 验证码已发送，请稍后再试.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(a.findViewById<View>(R.id.tv_time).isEnabled)
        click(a, R.id.tv_time)
        waitFor("the server's answer to a resend") { toast() == "验证码已发送，请稍后再试" }
        // The refused resend stores no new code, so the code sent before it is the one checked
        // here.
        val taken = smsCode("13800000002")
        enter(wrong(taken))
        assertEquals("验证码错误", toast())
        enter(taken)
        waitFor("the refusal") { toast() == "该手机号已注册" }
        // After 该手机号已注册 the screen stays open, and the cached phone is still the old one.
        assertFalse(a.isFinishing)
        assertEquals(PHONE, GetCacheInfoUtil.getInstance().studentInfo.phone)
    }

    /** Orders: typeId 1 pages 10 then the short last page ends paging; typeId 2 is status 0, typeId 3 status 2. */
    @Test
    fun orderStatusAndPaging() {
        val main = logIn()
        val all = orderTab(main)
        // The first page holds 10 orders and leaves load-more in Complete; scrolling to position
        // 10 asks for page 2, which has 1 order, so paging ends.
        waitFor("page 1") { all.adapter.data.size == 10 }
        assertEquals(LoadMoreStatus.Complete, all.adapter.loadMoreModule.loadMoreStatus)
        all.recycleList.scrollToPosition(10)
        waitFor("page 2") { all.adapter.data.size == 11 }
        assertEquals(LoadMoreStatus.End, all.adapter.loadMoreModule.loadMoreStatus)
        // Eleven distinct ids show that page 2 did not repeat a row from page 1.
        assertEquals(11, all.adapter.data.map { it.id }.distinct().size)
        // Each typeId gets its own fragment, added into the same container; each list fits on one
        // page, so the load-end view stays hidden.
        val names = listOf(2, 3).map { typeId ->
            val f = MyOrderFragment.getInstance(typeId)
            main.supportFragmentManager.beginTransaction().add(R.id.fl_container, f).commitNow()
            waitFor("typeId $typeId") { f.adapter.data.isNotEmpty() }
            assertTrue(f.adapter.loadMoreModule.isLoadEndMoreGone)
            f.adapter.data.map { it.examName }
        }
        // typeId 2 lists the single status-0 order, and typeId 3 lists the two status-2 orders.
        assertEquals(listOf(listOf("夏季美术考级"), listOf("春季朗诵考级（线上）", "冬季钢琴考级")), names)
    }

    /** An order row without grade, subject or campus leaves those blank, and a failed pull keeps the rows. */
    @Test
    fun orderRowGaps() {
        // The reply row has only an id and an exam name, so the grade, subject and campus must
        // render blank.
        answer("/exam/orders/list", """{"code":200,"msg":"操作成功","data":{"rows":[{"id":"9001","examName":"秋季朗诵考级"}]}}""")
        val f = orderTab(logIn())
        waitFor("the row") { f.recycleList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_name) != null }
        // The row's student name is 张小明 although the reply row has no name, so it comes from
        // elsewhere and not from the order data.
        assertEquals("秋季朗诵考级 级 考生姓名：张小明 专业： 校区名称：", texts(f.recycleList.findViewHolderForAdapterPosition(0)!!.itemView))
        // asked counts the requests made to the path after this reply was set; a count of 1 means
        // the refresh really reached the server.
        val asked = answer("/exam/orders/list", """{"code":500,"msg":"服务器错误"}""")
        f.refreshLayout.autoRefresh()
        // Each poll advances the looper by 500 ms so that the refresh can finish; the existing
        // rows must survive the failed pull.
        waitFor("the failed pull") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); asked.get() == 1 && !f.refreshLayout.isRefreshing }
        assertEquals(listOf("秋季朗诵考级"), f.adapter.data.map { it.examName })
    }
}
