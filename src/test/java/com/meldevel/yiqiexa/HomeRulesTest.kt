package com.meldevel.yiqiexa

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.meldevel.yiqiexa.dialog.NoCampusBoundDialog
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamPianoActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamScopeActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.MyExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.ArtExamActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoActivity
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeRulesTest : HomeTest() {
    /** ifBindingCampus: without a campus every entry shows NoCampusBoundDialog; once bound, sign-up warns of the incomplete profile. */
    @Test
    fun noCampusThenIncompleteProfile() {
        val main = logIn("13800000002", "abc123456")
        for (id in intArrayOf(R.id.l_address, R.id.l_enroll, R.id.l_guide, R.id.tv_query, R.id.tv_my_exam, R.id.tv_material)) {
            click(main, id)
            assertTrue(ShadowDialog.getLatestDialog() is NoCampusBoundDialog && ShadowDialog.getLatestDialog().isShowing)
            assertNull(shadowOf(main).nextStartedActivity)
        }
        tap(R.id.tv_sure)
        val info = follow(main, UserInfoActivity::class.java)
        click(info, R.id.l_binding_campus)
        find<EditText>(R.id.ed_institution_number).setText("QA1001")
        tap(R.id.tv_sure)
        waitFor("bound") { main.text(R.id.tv_address) == "朝阳考点" }
        val up = signUp(main)
        click(up, R.id.tv_code)
        tap(R.id.tv_sure)
        follow(up, UserInfoActivity::class.java)
    }

    /** Paging: a short first page ends at once (footer hidden); 27 materials load as 10 + 10 + 7, then end. */
    @Test
    fun pagingEnds() {
        val main = home()
        val up = signUp(main)
        val module = (list(up.window.decorView, 4).adapter as LoadMoreModule).let { (it as BaseQuickAdapter<*, *>).loadMoreModule }
        assertEquals(LoadMoreStatus.End, module.loadMoreStatus)
        assertTrue(module.isLoadEndMoreGone)
        click(main, R.id.tv_material)
        val m = follow(main, ExamInfoActivity::class.java)
        val a = list(m.window.decorView, 10).adapter as BaseQuickAdapter<*, *>
        waitFor("all pages") { list(m.window.decorView, 10); a.data.size == 27 && a.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertFalse(a.loadMoreModule.isLoadEndMoreGone)
    }

    /** Ticket match: another exam's ticket, an unknown one and none at all each toast and open nothing. */
    @Test
    fun ticketMustMatchTheRow() {
        val up = signUp(home())
        val rv = list(up.window.decorView, 4)
        for ((code, msg) in listOf("QY240201" to "兑换码与当前考试不符", "QY999999" to "兑换码无效", "" to "请输入兑换码")) {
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
        pick(s, R.id.modern_old, 7, 0, 1)
        click(s, R.id.tv_sign_up)
        assertEquals("现代诗文必须选择1篇", toast())
        pick(s, R.id.modern_list, 3, 0)
        click(s, R.id.tv_sign_up)
        assertEquals("古诗文必须选择3篇", toast())
        pick(s, R.id.modern_old, 7, 2, 3)
        assertEquals("最多自选3篇", toast())
        click(s, R.id.tv_sign_up)
        tap(R.id.tv_sure)

        val main = logIn("13800000015", "art123456")
        click(main, R.id.tv_my_exam)
        val my = follow(main, MyExamActivity::class.java)
        val rv = list(my.window.decorView, 2)
        rv.row(rv.names().indexOf("秋季钢琴考级")).performClick()
        val ex = follow(my, ExamDetailsActivity::class.java)
        waitFor("range") { ex.findViewById<View>(R.id.tv_go_range) != null }
        click(ex, R.id.tv_go_range)
        val p = follow(ex, ExamPianoActivity::class.java)
        assertEquals(View.GONE, p.findViewById<View>(R.id.ll_sonata).visibility)
        pick(p, R.id.rv_optional, 2, 0)
        click(p, R.id.tv_sign_up)
        assertEquals("请选择练习曲", toast())
        pick(p, R.id.rv_etude, 2, 0)
        pick(p, R.id.rv_baroque, 2, 0)
        click(p, R.id.tv_sign_up)
        waitFor("range set") { p.isFinishing }
    }

    /** Card routes: a check-in past duration + 5 minutes is refused; a drawing exam (type 12) opens ArtExamActivity. */
    @Test
    fun cardTimeCheckAndRoutes() {
        val late = home("13800000035", PASSWORD)
        enter(late) { toast() == "考试时间已到,不可进入考试" }
        assertNull(shadowOf(late).nextStartedActivity)
        val next = examFromCard(home("13800000015", "art123456"))
        assertEquals(ArtExamActivity::class.java.name, next.component!!.className)
        assertEquals("12", next.getStringExtra("subjectType"))
        assertEquals("18", next.getStringExtra("examId"))
    }
}
