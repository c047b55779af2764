/*
 * Tests the home tab and the screens it opens against AppTest's loopback backend. They cover the
 * campus switch, sign-up lists and details, choosing pieces, entering an exam from the card, and
 * the info, certificate, exam and message pages. HomeTest's list waits until a RecyclerView's
 * adapter holds enough items, then measures and lays it out. That gives row and names view holders
 * to read, so they must run after list. details walks from home through the ticket dialog to the
 * sign-up details. enter keeps tapping until the exam's questions have loaded.
 */
package com.meldevel.yiqiexa

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldevel.pedestal_library.R as L
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.*
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.MyExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoDetailsActivity
import com.meldevel.yiqiexa.ui.grade_text.second_level.CertificateQueryActivity
import com.meldevel.yiqiexa.ui.grade_text.second_level.ContentDisplayActivity
import com.meldevel.yiqiexa.ui.mine.my_news.MyNewsActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

abstract class HomeTest : AppTest() {
    /** The list [id] under [root] once it has [n] rows, laid out so that its rows exist. */
    fun list(root: View, n: Int, id: Int = R.id.recycle_list): RecyclerView {
        // Waits on the adapter's data list, which the backend's answer fills on the main looper.
        val rv = root.findViewById<RecyclerView>(id)
        waitFor("$n rows") { (rv.adapter as BaseQuickAdapter<*, *>).data.size >= n }
        // A 1080 × 8000 exact size gives each row of these short lists a bound view holder.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return rv
    }

    /**
     * Throws if row [i] has no view holder, for example when list was not called first.
     */
    fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * mapNotNull drops positions without a holder or text, so a row that is not laid out gives
     * fewer names instead of failing.
     */
    fun RecyclerView.names(id: Int = R.id.tv_name) = (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }

    fun signUp(main: MainActivity): ExamSignUpActivity {
        click(main, R.id.l_enroll)
        return follow(main, ExamSignUpActivity::class.java)
    }

    /** Home → 报名考试 → row [row]'s 报名 with [ticket] → the sign-up details. */
    fun details(row: Int, ticket: String): ExamSignUpDetailsActivity {
        // home() logs in and waits for the campus to be cached before 报名考试 is pressed.
        val up = signUp(home())
        list(up.window.decorView, 4).row(row).findViewById<View>(R.id.tv_register).performClick()
        // The ticket is typed into the dialog the row's 报名 opens, then confirmed.
        find<EditText>(R.id.ed_code).setText(ticket)
        tap(R.id.tv_sure)
        return follow(up, ExamSignUpDetailsActivity::class.java).also { d -> waitFor("details") { shown(d, R.id.scroll_info) } }
    }

    /** Taps the exam card's enter button, again while its questions are still loading, then waits for [done]. */
    fun enter(main: MainActivity, done: () -> Boolean) {
        waitFor("card") { shown(main, R.id.iv_go) }
        // Each pass clears the last toast before clicking. The loop goes on only while the click
        // toasts 暂无考题. A click that shows no toast leaves toast() null and ends it.
        waitFor("questions") { ShadowToast.reset(); click(main, R.id.iv_go); toast() != "暂无考题" }
        waitFor("entering", done)
    }

    /** The exam screen the card starts after the process and commitment dialogs. */
    fun examFromCard(main: MainActivity): android.content.Intent {
        // Done once a dialog with tv_content shows. The intent is only returned, so the exam
        // screen itself is never built.
        enter(main) { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_content) != null } }
        tap(R.id.tv_sure)
        tap(R.id.tv_agree)
        return started(main, "exam")
    }

    /**
     * Lays the list out again after each click, so a row changed by it is rebound before the next
     * row is looked up.
     */
    fun pick(a: Activity, id: Int, n: Int, vararg rows: Int) = list(a.window.decorView, n, id).let { rv -> rows.forEach { rv.row(it).performClick(); rv.layout(0, 0, 1080, 8000) } }
}

class HomeJobsTest : HomeTest() {
    /** Home shows campus, banner and exam card; switching campus refreshes; the guqin entry. */
    @Test
    fun homePage() {
        val main = home()
        // The banner is ready when its indicator row has two children.
        waitFor("home") { main.text(R.id.tv_test_title).isNotEmpty() && main.findViewById<android.widget.LinearLayout>(R.id.banner_linear).childCount == 2 }
        assertEquals("朝阳考点", main.text(R.id.tv_address))
        assertEquals("春季朗诵考级（线上）", main.text(R.id.tv_test_title))
        assertEquals("七艺艺术考级北京朝阳考点", main.text(R.id.tv_test_mechanism))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_go).visibility)
        click(main, R.id.l_address)
        val popup = shadowOf(main.application).latestPopupWindow
        // The campus popup's second row is 徐汇; choosing it saves orgId 102 and updates the title.
        list(popup.contentView, 2).row(1).performClick()
        waitFor("switch") { GetCacheInfoUtil.getInstance()?.userInfo?.orgId == "102" }
        assertEquals("徐汇考点", main.text(R.id.tv_address))
        assertFalse(popup.isShowing)
        click(main, R.id.guqin)
        // Only the started intent is checked; the guqin screen is not opened.
        assertEquals(GuQinExamActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The campus's exams; a row's 报名 with its ticket opens the sign-up details. */
    @Test
    fun signUpList() {
        // Row 1 with ticket QY240201 gives the 夏季朗诵考级 details, and the ticket is passed on as
        // ticketId.
        val d = details(1, "QY240201")
        assertEquals("QY240201", d.intent.getStringExtra("ticketId"))
        assertEquals("夏季朗诵考级", d.text(R.id.tv_name))
    }

    /** A code typed on the details screen; a drawing exam applies at once and shows success. */
    @Test
    fun signUpDetails() {
        val up = signUp(home())
        click(up, R.id.tv_code)
        val d = follow(up, ExamSignUpDetailsActivity::class.java)
        // Opened from tv_code instead of a row, the details screen shows the area for typing a
        // code.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.r_exchange).visibility)
        type(d, R.id.ed_code, "QY240501")
        click(d, R.id.tv_inquire)
        waitFor("details") { shown(d, R.id.scroll_info) }
        assertEquals("徐汇夏季美术考级", d.text(R.id.tv_name))
        assertEquals("张小明", d.text(R.id.tv_candidate_name))
        assertEquals("美术", d.text(R.id.tv_exam_major))
        // A drawing exam shows 立即报名, applying without a range step; after confirming, both screens
        // finish.
        assertEquals("立即报名", d.text(R.id.tv_but))
        click(d, R.id.tv_but)
        tap(R.id.tv_sure)
        waitFor("closed") { d.isFinishing && up.isFinishing }
    }

    /** Recitation grade 7 chooses 1 modern and 6 old pieces, applies and posts them. */
    @Test
    fun recitationPieces() {
        val d = details(1, "QY240202")
        // A recitation exam shows 下一步 and goes on to choose pieces.
        assertEquals("下一步", d.text(R.id.tv_but))
        click(d, R.id.tv_but)
        val s = follow(d, ExamScopeActivity::class.java)
        assertEquals("（当前等级自选古诗文6篇）", s.text(R.id.tv_old_num))
        pick(s, R.id.modern_list, 3, 0)
        // Waits for at least seven old texts and picks rows 0 to 5, the six that grade 7 asks for.
        pick(s, R.id.modern_old, 7, 0, 1, 2, 3, 4, 5)
        click(s, R.id.tv_sign_up)
        tap(R.id.tv_sure)
        assertTrue(s.isFinishing)
    }

    /** Piano grade 6 chooses one of each list, the sonata list included. */
    @Test
    fun pianoPieces() {
        val d = details(0, "QY240101")
        click(d, R.id.tv_but)
        val p = follow(d, ExamPianoActivity::class.java)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.ll_sonata).visibility)
        // Row 1 of each list, so each list needs at least two pieces; grade 6 shows the sonata
        // list.
        for (id in intArrayOf(R.id.rv_etude, R.id.rv_baroque, R.id.rv_sonata, R.id.rv_optional)) pick(p, id, 2, 1)
        click(p, R.id.tv_sign_up)
        tap(R.id.tv_sure)
        assertTrue(p.isFinishing)
    }

    /** The card's enter button: process, commitment, user sig, then the recitation exam. */
    @Test
    fun enterExamFromCard() {
        val main = home()
        val next = examFromCard(main)
        // The commitment dialog's text must contain 本人承诺.
        assertTrue(ShadowDialog.getShownDialogs().any { (it.findViewById<View>(R.id.tv_content) as TextView?)?.text?.contains("本人承诺") == true })
        assertEquals(ReciteExamActivity::class.java.name, next.component!!.className)
        assertEquals("11", next.getStringExtra("examId"))
        assertEquals("11", next.getStringExtra("subjectType"))
        assertEquals("20240001", next.getStringExtra("roomId"))
        assertTrue(next.getStringExtra("questionList")!!.contains("静夜思"))
        // userSig comes from the backend while entering and must not be empty.
        assertTrue(next.getStringExtra("userSig")!!.isNotEmpty())
    }

    /** Guide, process and notice pages show their guide's content. */
    @Test
    fun guidePages() {
        val main = home()
        // Each entry pairs (view id to page title) with words expected in the content, so id.first
        // is the view and id.second the title.
        for ((id, words) in listOf(R.id.l_guide to "考生指南" to "完善考生信息", R.id.l_process to "考试流程" to "签署考试承诺书", R.id.l_notice to "考务通知" to "报名已开始")) {
            click(main, id.first)
            val c = follow(main, ContentDisplayActivity::class.java)
            waitFor("content") { c.text(R.id.tv_content).contains(words) }
            assertEquals(id.second, c.text(L.id.tvTitle))
        }
    }

    /** Certificate query by the student's name and ID number. */
    @Test
    fun certificateQuery() {
        val main = home()
        click(main, R.id.tv_query)
        val q = follow(main, CertificateQueryActivity::class.java)
        // The name field is filled from the logged-in student's data before any query.
        assertEquals("张小明", q.text(R.id.ed_actual_name))
        click(q, R.id.tv_inquire)
        // Both certificates for that student, in the backend's order.
        assertEquals(listOf("钢琴六级证书", "朗诵二级证书"), list(q.window.decorView, 2).names())
    }

    /** My exams; a row opens its details with examId and isCompleted. */
    @Test
    fun myExams() {
        val main = home()
        click(main, R.id.tv_my_exam)
        val m = follow(main, MyExamActivity::class.java)
        val rv = list(m.window.decorView, 3)
        assertEquals(listOf("春季朗诵考级（线上）", "冬季钢琴考级", "夏季美术考级"), rv.names())
        rv.row(1).performClick()
        val next = shadowOf(m).nextStartedActivity
        assertEquals(ExamDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("16", next.getStringExtra("examId"))
        // Row 1 is the finished piano exam 16, so isCompleted is 0; -1 as the default shows the
        // extra was set.
        assertEquals(0, next.getIntExtra("isCompleted", -1))
    }

    /** Exam materials; a row opens that file. */
    @Test
    fun examMaterials() {
        val main = home()
        click(main, R.id.tv_material)
        val m = follow(main, ExamInfoActivity::class.java)
        // Waits for ten materials and opens the first, whose title and text are checked below.
        list(m.window.decorView, 10).row(0).performClick()
        val f = follow(m, ExamInfoDetailsActivity::class.java)
        waitFor("file") { f.text(R.id.tv_title) == "再别康桥（节选）" }
        assertTrue(f.text(R.id.tv_content).startsWith("轻轻的我走了"))
    }

    /** My messages, newest first. */
    @Test
    fun myNews() {
        val main = home()
        main.findViewById<View>(R.id.f_news).performClick()
        val n = follow(main, MyNewsActivity::class.java)
        // The titles must come in this order, newest first.
        assertEquals(listOf("系统通知", "报名成功", "成绩发布"), list(n.window.decorView, 3).names(R.id.tv_title))
    }
}
