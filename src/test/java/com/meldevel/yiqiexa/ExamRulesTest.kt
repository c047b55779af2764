package com.meldevel.yiqiexa

import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.meldevel.pedestal_library.utlie.TimeUtil
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.ExamPianoActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.GuQinUploadingActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.MySessionCredentialProvider
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.dialog.ExamIsOverDialog
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamActivity
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ExamRulesTest : ExamTest() {
    /** A video longer than five minutes is refused and not compressed; five minutes exactly is taken. */
    @Test
    fun videoOverFiveMinutesIsRefused() {
        val long = open(GuQinUploadingActivity::class.java)
        pick(long, R.id.ll_add, "long.mp4", 300_001)
        assertEquals("视频大于五分钟，请重新上传", toast())
        assertTrue(shown(long, R.id.ll_add) && !shown(long, R.id.ll_progress))
        val out = File(long.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "结果类")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(out.list().isNullOrEmpty() && !shown(long, R.id.video_view))
        val five = open(GuQinUploadingActivity::class.java)
        pick(five, R.id.ll_add, "five.mp4", 300_000)
        waitFor("100 %") { five.text(R.id.tv_number) == "100 %" }
        assertEquals(1, out.list()!!.size)
    }

    /** A video the processor can't read is refused so that another can be picked; one without bitrate metadata is compressed. */
    @Test
    fun videoThatCannotBeProcessed() {
        val up = open(GuQinUploadingActivity::class.java)
        pick(up, R.id.ll_add, "broken.mp4", 60_000, f = File(up.cacheDir, "broken.mp4").apply { mkdirs() })
        waitFor("the refusal") { toast() == "视频压缩失败，请重新上传" }
        assertTrue(shown(up, R.id.ll_add) && !shown(up, R.id.ll_progress))
        pick(up, R.id.ll_add, "plain.mp4", 60_000, bitrate = null)
        waitFor("100 %") { up.text(R.id.tv_number) == "100 %" }
    }

    /** The room warns a student who stays quiet for over 20 volume reports; the shared engine lets go of the screen at destroy. */
    @Test
    fun roomVolumeWarningAndRelease() {
        logIn()
        val exam = enterRoom(details("11", 1), ReciteExamActivity::class.java)
        val engine = TRTCCloud.sharedInstance(exam)
        val listener = TRTCCloud::class.java.getDeclaredField("listener").apply { isAccessible = true }
        fun report(volume: Int) = (listener.get(engine) as TRTCCloudListener)
            .onUserVoiceVolume(arrayListOf(TRTCCloudDef.TRTCVolumeInfo().also { it.userId = ""; it.volume = volume }), volume)
        ShadowToast.reset()
        repeat(20) { report(5) }
        report(60)
        repeat(20) { report(5) }
        assertNull(toast())
        report(5)
        assertEquals("当前检测音量较小\n请检查设备或大声作答", toast())
        close(exam)
        assertNull(listener.get(engine))
    }

    /** The range by subject type: art in one list, an empty piano range chosen and split by tag without the sonata up to grade 5. */
    @Test
    fun rangeIsSplitBySubjectTypeAndTag() {
        logIn("13800000015", "art123456")
        assertEquals(2, rows(details("18", 0), R.id.recycle_range))
        val d = details("19", 0)
        click(d, R.id.tv_go_range)
        val piano = follow(d, ExamPianoActivity::class.java)
        assertEquals(1, piano.intent.getIntExtra("type", 0))
        for (id in listOf(R.id.rv_etude, R.id.rv_baroque, R.id.rv_optional)) {
            val list = piano.findViewById<RecyclerView>(id)
            waitFor("pieces") { list.childCount > 0 }
            list.getChildAt(0).performClick()
        }
        click(piano, R.id.tv_sign_up)
        waitFor("the chosen range") { d.findViewById<RecyclerView>(R.id.recycle_etude) != null }
        assertTrue(piano.isFinishing && !shown(d, R.id.ll_sonata))
        assertEquals(listOf("共1篇", "共1篇", "共0篇", "共1篇", "共1篇"), listOf(R.id.tv_etude, R.id.tv_baroque, R.id.tv_sonata,
            R.id.tv_optional, R.id.tv_basic_exercise).map { d.text(it) })
    }

    /**
     * Without checkDate the timer waits at the rule's duration for check-in; with it the exam resumes in the room
     * with the time left, without re-record once one was used, and ends with ExamIsOverDialog.
     */
    @Test
    fun timerStartsFromCheckDate() {
        logIn()
        val fresh = enterRoom(details("11", 1), ReciteExamActivity::class.java)
        waitFor("timer") { fresh.text(R.id.tv_time) == "30:00" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(fresh.text(R.id.tv_time) == "30:00" && !shown(fresh, R.id.tv_end_exam))
        val ago = minOf(600, LocalTime.now().toSecondOfDay() - 2L)
        val checkDate = LocalDateTime.now().minusSeconds(ago).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        val exam = open(ReciteExamActivity::class.java, Intent(fresh.intent).putExtra("checkDate", checkDate).putExtra("recount", "1"))
        waitFor("the room") { shown(exam, R.id.tv_end_exam) }
        assertTrue(exam.text(R.id.tv_time) in (0..2).map { TimeUtil.secondsToTime(1800 - ago - it) })
        assertFalse(shown(exam, R.id.tv_record))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1801 - ago))
        assertTrue(ShadowDialog.getLatestDialog() is ExamIsOverDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    /** MySessionCredentialProvider's credentials hold for ten seconds, then fresh ones are fetched. */
    @Test
    fun cosCredentialsExpireAfterTenSeconds() {
        val provider = MySessionCredentialProvider("AKIDtest", "key", "token")
        val before = System.currentTimeMillis()
        val credentials = provider.credentials
        val after = System.currentTimeMillis()
        Thread.sleep(before + 8_900 - System.currentTimeMillis())
        assertTrue(credentials.isValid)
        Thread.sleep(after + 10_001 - System.currentTimeMillis())
        assertFalse(credentials.isValid)
        assertTrue(provider.credentials.let { it !== credentials && it.isValid })
    }
}
