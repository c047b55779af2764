/*
 * Tests the home screen's rules against the test server, building on HomeTest's login, sign-up,
 * details and card helpers. The rules covered are campus-binding gates, the sign-up profile check,
 * exam details without a subject type, list paging, ticket matching, selection limits by grade and
 * where the exam card leads. Each test drives real activities and then asserts on dialogs, toasts,
 * started intents and adapter data. Server results that arrive later are awaited with waitFor
 * conditions instead of fixed delays. Where a test sets a reply with answer(path, json), it does
 * so before the step that requests that path, so the order of these calls matters.
 */
package com.meldevel.yiqiexa

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.yiqiexa.dialog.NoCampusBoundDialog
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamPianoActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamScopeActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.MyExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.ArtExamActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoActivity
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Inherits from HomeTest, which supplies the logIn, home, signUp, details, enter and examFromCard
 * steps these tests start from.
 */
class HomeRulesTest : HomeTest() {
    /**
     * ifBindingCampus: without a campus every entry shows NoCampusBoundDialog; once bound, the campus popup lists what a later bind
     * adds, and sign-up warns of the incomplete profile.
     */
    @Test
    fun noCampusThenIncompleteProfile() {
        val main = logIn("13800000002", "abc123456")
        // These six entries cover every home entry point. Each one must raise NoCampusBoundDialog
        // and start nothing; nextStartedActivity consumes what it returns, so a null here means
        // this click alone started no activity.
        for (id in intArrayOf(R.id.l_address, R.id.l_enroll, R.id.l_guide, R.id.tv_query, R.id.tv_my_exam, R.id.tv_material)) {
            click(main, id)
            assertTrue(ShadowDialog.getLatestDialog() is NoCampusBoundDialog && ShadowDialog.getLatestDialog().isShowing)
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // Confirming the last no-campus dialog is the path to the profile screen, where the campus
        // gets bound.
        tap(R.id.tv_sure)
        val info = follow(main, UserInfoActivity::class.java)
        click(info, R.id.l_binding_campus)
        find<EditText>(R.id.ed_institution_number).setText("QA1001")
        tap(R.id.tv_sure)
        // The address label shows the campus name only after the bind request comes back, so the
        // test waits instead of reading it at once.
        waitFor("bound") { main.text(R.id.tv_address) == "朝阳考点" }
        click(main, R.id.l_address)
        val popup = shadowOf(main.application).latestPopupWindow
        // After the first bind, the campus list must hold exactly one row.
        list(popup.contentView, 1)
        popup.dismiss()
        // The second bind is made from the same profile screen while the main screen stays behind
        // it.
        click(info, R.id.l_binding_campus)
        find<EditText>(R.id.ed_institution_number).setText("QA2001")
        tap(R.id.tv_sure)
        // The adapter is taken once from the popup object read earlier and watched from then on,
        // because later clicks read popup.contentView again.
        val campuses = popup.contentView.findViewById<RecyclerView>(R.id.recycle_list).adapter as BaseQuickAdapter<*, *>
        // Each evaluation closes and reopens the popup, so the list is requested again until the
        // second bind shows up as a second row.
        waitFor("the second campus") { popup.dismiss(); click(main, R.id.l_address); campuses.data.size == 2 }
        // Row 1 is the campus added second; picking it must switch the address label.
        list(popup.contentView, 2).row(1).performClick()
        waitFor("switch") { main.text(R.id.tv_address) == "徐汇考点" }
        // Now that a campus is bound, sign-up passes the campus gate and stops at the profile
        // check, which opens UserInfoActivity once confirmed.
        val up = signUp(main)
        click(up, R.id.tv_code)
        tap(R.id.tv_sure)
        follow(up, UserInfoActivity::class.java)
    }

    /** Sign-up gate: a student of China without an ethnic group is sent to complete the profile. */
    @Test
    fun chinaNeedsEthnicGroup() {
        val up = signUp(home())
        val kv = MMKV.defaultMMKV()
        // The replace matches only the exact serialized text of the field. If the cache held the
        // field in another form, nothing would change and the gate would not fire.
        kv.encode("user_student", kv.decodeString("user_student")!!.replace("\"nation\":\"汉族\"", "\"nation\":\"\""))
        click(up, R.id.tv_code)
        tap(R.id.tv_sure)
        follow(up, UserInfoActivity::class.java)
    }

    /** Details: a rule without a subject type still shows the exam, to apply for it directly. */
    @Test
    fun ruleWithoutSubjectType() {
        // This reply carries only a duration and no subject type field.
        answer("/system/subject/rule/detail", """{"code":200,"msg":"操作成功","data":{"duration":60}}""")
        // Without a subject type, the button offers to apply directly instead of leading to a
        // selection screen.
        assertEquals("立即报名", details(1, "QY240201").text(R.id.tv_but))
    }

    /** Paging: a short first page ends at once (footer hidden); 27 materials load as 10 + 10 + 7, then end. */
    @Test
    fun pagingEnds() {
        val main = home()
        val up = signUp(main)
        // The list found with four rows is cast to its BaseQuickAdapter to reach its load-more
        // module. A first page shorter than the page size ends paging at once and hides the end
        // footer.
        val module = (list(up.window.decorView, 4).adapter as LoadMoreModule).let { (it as BaseQuickAdapter<*, *>).loadMoreModule }
        assertEquals(LoadMoreStatus.End, module.loadMoreStatus)
        assertTrue(module.isLoadEndMoreGone)
        click(main, R.id.tv_material)
        val m = follow(main, ExamInfoActivity::class.java)
        val a = list(m.window.decorView, 10).adapter as BaseQuickAdapter<*, *>
        // The 27 materials arrive as pages of 10, 10 and 7. Only the page of 7, being shorter than
        // 10, sets End, so the wait needs both the count and the status.
        waitFor("all pages") { list(m.window.decorView, 10); a.data.size == 27 && a.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // Unlike the short first page, a list that ends after several pages keeps its end footer
        // visible.
        assertFalse(a.loadMoreModule.isLoadEndMoreGone)
    }

    /** Ticket match: another exam's ticket, an unknown one and none at all each toast and open nothing. */
    @Test
    fun ticketMustMatchTheRow() {
        val up = signUp(home())
        val rv = list(up.window.decorView, 4)
        // The three cases are a ticket that belongs to another exam, a ticket the server does not
        // know, and an empty field. Each must give its own toast.
        for ((code, msg) in listOf("QY240201" to "兑换码与当前考试不符", "QY999999" to "兑换码无效", "" to "请输入兑换码")) {
            // The code dialog is reopened from row 0 on every pass, because each failed confirm
            // leaves no dialog to type into.
            rv.row(0).findViewById<View>(R.id.tv_register).performClick()
            find<EditText>(R.id.ed_code).setText(code)
            tap(R.id.tv_sure)
            waitFor(msg) { toast() == msg }
            assertNull(shadowOf(up).nextStartedActivity)
        }
    }

    /** Limits by grade: grade 3 takes exactly 3 old pieces; piano grade 4 has no sonata list and sets its range (type 1). */
    @Test
    fun selectionLimitsByGrade() {
        val d = details(1, "QY240201")
        click(d, R.id.tv_but)
        val s = follow(d, ExamScopeActivity::class.java)
        assertEquals("（当前等级自选古诗文3篇）", s.text(R.id.tv_old_num))
        // With two old pieces and no modern piece, the modern-piece rule is reported first.
        pick(s, R.id.modern_old, 7, 0, 1)
        click(s, R.id.tv_sign_up)
        assertEquals("现代诗文必须选择1篇", toast())
        // Once the modern piece is picked, the count of old pieces is checked.
        pick(s, R.id.modern_list, 3, 0)
        click(s, R.id.tv_sign_up)
        assertEquals("古诗文必须选择3篇", toast())
        // Adding two more would make four; the fourth is refused with the maximum toast, leaving
        // three, so the next submit passes.
        pick(s, R.id.modern_old, 7, 2, 3)
        assertEquals("最多自选3篇", toast())
        click(s, R.id.tv_sign_up)
        tap(R.id.tv_sure)

        // A second account, which holds the piano exam, is used to check the range screen.
        val main = logIn("13800000015", "art123456")
        click(main, R.id.tv_my_exam)
        val my = follow(main, MyExamActivity::class.java)
        val rv = list(my.window.decorView, 2)
        // The row is found by exam name, not by position, so the order of the list does not
        // matter.
        rv.row(rv.names().indexOf("秋季钢琴考级")).performClick()
        val ex = follow(my, ExamDetailsActivity::class.java)
        // The range button exists only after the exam details have loaded.
        waitFor("range") { ex.findViewById<View>(R.id.tv_go_range) != null }
        click(ex, R.id.tv_go_range)
        val p = follow(ex, ExamPianoActivity::class.java)
        assertEquals(View.GONE, p.findViewById<View>(R.id.ll_sonata).visibility)
        pick(p, R.id.rv_optional, 2, 0)
        click(p, R.id.tv_sign_up)
        // An etude is required even when an optional piece has been picked.
        assertEquals("请选择练习曲", toast())
        pick(p, R.id.rv_etude, 2, 0)
        pick(p, R.id.rv_baroque, 2, 0)
        click(p, R.id.tv_sign_up)
        // The screen finishes once the range has been accepted.
        waitFor("range set") { p.isFinishing }
    }

    /** The card follows a changed exam: its check date, its process text and its subject type, never the earlier exam's. */
    @Test
    fun cardFollowsTheExam() {
        val main = home()
        // The helper replaces the ongoing-exam reply with a single row and posts the refresh event
        // so the home card reloads, then waits for the card to show the new title. A checkDate
        // that is given is written quoted, while null is written as a bare JSON null.
        fun exam(id: String, name: String, subjectId: String, grade: String, checkDate: String?) {
            answer("/student/exam/agoing", """{"code":200,"msg":"操作成功","data":{"rows":[{"id":"$id","name":"$name","type":"线上",
                "orgId":"101","ksStatus":4,"subjectId":"$subjectId","studentSubjectGrade":"$grade","checkDate":${checkDate?.let { "\"$it\"" }}}]}}""")
            LiveEventBus.get("refresh_exam_sign_up", String::class.java).post("")
            waitFor(name) { main.text(R.id.tv_test_title) == name }
        }
        // The helper returns the text of the last dialog on screen that has a content view, or
        // null when no such dialog is showing.
        fun process(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tv_content) != null }
            ?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
        enter(main) { process() != null }
        assertTrue(process()!!.contains("抽取朗诵篇目"))
        // Cancelling hides the recitation dialog so that process() cannot find it again for the
        // next exam.
        tap(R.id.tv_cancel)
        exam("11", "春季朗诵考级（已签到）", "1", "3", "2024-03-20 09:00:00")
        // A checked-in exam whose check time has passed is refused with a toast instead of
        // opening.
        enter(main) { toast() == "考试时间已到,不可进入考试" }
        exam("14", "夏季美术考级", "3", "2", null)
        enter(main) { process() != null }
        assertTrue(process()!!.contains("选择考题"))
        tap(R.id.tv_sure)
        tap(R.id.tv_agree)
        val next = started(main, "exam")
        // A subjectId of 3 is sent on as subjectType 12, together with the exam id taken from the
        // replaced row.
        assertEquals(listOf(ArtExamActivity::class.java.name, "14", "12"),
            listOf(next.component!!.className, next.getStringExtra("examId"), next.getStringExtra("subjectType")))
        exam("11", "春季朗诵考级（九级）", "1", "9", null)
        // Earlier toasts are cleared so that the read below sees only the reply to this click.
        ShadowToast.reset()
        // A recitation at grade 9 has no questions, so the card reports that instead of opening an
        // exam.
        click(main, R.id.iv_go)
        assertEquals("暂无考题", toast())
    }

    /** Card routes: a check-in past duration + 5 minutes is refused; a drawing exam (type 12) opens ArtExamActivity. */
    @Test
    fun cardTimeCheckAndRoutes() {
        val late = home("13800000035", PASSWORD)
        enter(late) { toast() == "考试时间已到,不可进入考试" }
        assertNull(shadowOf(late).nextStartedActivity)
        // The art account's card leads straight to the drawing exam; its intent carries the exam
        // id and the mapped subject type.
        val next = examFromCard(home("13800000015", "art123456"))
        assertEquals(ArtExamActivity::class.java.name, next.component!!.className)
        assertEquals("12", next.getStringExtra("subjectType"))
        assertEquals("18", next.getStringExtra("examId"))
    }
}
