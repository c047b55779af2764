/*
 * Drives the exam screens end to end against AppTest's loopback backend: log in, open exam details
 * by examId and isCompleted, enter the room, then check timers, uploads and stored files. ExamTest
 * adds the shared steps. details waits until the details container holds a view. enterRoom goes
 * through the title button and two dialogs, in that order. pick registers video metadata for a
 * file before it answers the picker with that file.
 */
package com.meldevel.yiqiexa

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever.*
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meldevel.pedestal_library.R as L
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.GuQinExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.exam_sign_up.GuQinUploadingActivity
import com.meldevel.yiqiexa.ui.exam_relevant.my_exam.ExamDetailsActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam.ArtExamActivity
import com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.recite_exam.ReciteExamActivity
import com.meldevel.yiqiexa.ui.grade_text.exam_data.ExamInfoDetailsActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

abstract class ExamTest : AppTest() {
    /**
     * Counts adapter items rather than laid-out children, so it works without measuring or laying
     * out the list.
     */
    fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter!!.itemCount

    /**
     * Waits for fl_container to get a child, which happens only after the details request has
     * answered. The tests pass 0 for an exam whose results are shown and 1 for one that can still
     * be entered.
     */
    fun details(examId: String, isCompleted: Int): ExamDetailsActivity = open(ExamDetailsActivity::class.java,
        Intent().putExtra("examId", examId).putExtra("isCompleted", isCompleted)).also { d ->
        waitFor("exam details") { d.findViewById<ViewGroup>(R.id.fl_container).childCount > 0 }
    }

    /** The title bar's 进入考场, the process and commitment dialogs, then the exam screen. */
    fun <T : Activity> enterRoom(d: ExamDetailsActivity, cls: Class<T>): T {
        // The label is checked before the click, so a finished exam, which has no such button,
        // fails here rather than at a later tap.
        assertEquals("进入考场", d.text(L.id.btnRightText))
        click(d, L.id.btnRightText)
        // tap waits for a showing dialog that holds the id, so the process dialog's tv_sure must
        // be answered before the commitment dialog's tv_agree can be found; follow then waits for
        // the exam screen's intent.
        tap(R.id.tv_sure)
        tap(R.id.tv_agree)
        return follow(d, cls)
    }

    /** Answers the picker that [id] opens with a real file [f]; video metadata as MediaMetadataRetriever gives it, a null [bitrate] left out. */
    fun pick(a: Activity, id: Int, name: String, durationMs: Int = 0, bitrate: String? = "4000000",
             f: File = File(a.cacheDir, name).apply { writeBytes(ByteArray(300_000) { it.toByte() }) }): File {
        // Metadata is keyed by the file's Uri and must exist before the click, because the screen
        // reads it once the picker answers. A null value is skipped, so that key is absent rather
        // than empty. The default file is 300 000 bytes, so it is not empty.
        mapOf(METADATA_KEY_VIDEO_WIDTH to "1280", METADATA_KEY_VIDEO_HEIGHT to "720", METADATA_KEY_BITRATE to bitrate,
            METADATA_KEY_DURATION to "$durationMs").forEach { (k, v) -> if (v != null) ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(a, Uri.fromFile(f)), k, v) }
        click(a, id)
        return pickFile(a, f)
    }
}

class ExamJobsTest : ExamTest() {
    /** Submit the guqin exam, pick a video, see it compressed to 100 % and shown in the player. */
    @Test
    fun guqinVideoIsCompressedAndPlayed() {
        // Default account; the guqin entry is reached from the screen that login returns.
        val main = logIn()
        click(main, R.id.guqin)
        val exam = follow(main, GuQinExamActivity::class.java)
        click(exam, R.id.tv_submit)
        tap(R.id.tv_sure)
        val up = follow(exam, GuQinUploadingActivity::class.java)
        // 120 000 ms is two minutes of reported duration.
        val video = pick(up, R.id.ll_add, "guqin.mp4", 120_000)
        waitFor("100 %") { up.text(R.id.tv_number) == "100 %" }
        assertEquals(100, up.findViewById<ProgressBar>(R.id.progress).progress)
        assertTrue(shown(up, R.id.video_view) && !shown(up, R.id.ll_progress) && shown(up, R.id.ll_button))
        // single() fails unless the 结果类 folder holds exactly one file, so a second or missing
        // output is caught.
        val out = File(up.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "结果类").listFiles()!!.single()
        // The output must match the picked file byte for byte.
        assertArrayEquals(video.readBytes(), out.readBytes())
    }

    /** Exam details with its recitation range, results, a range row, and the way into the room. */
    @Test
    fun examDetailsShowRangeResultsAndRoom() {
        logIn()
        // isCompleted 0: results and the sonata row are shown, and there is no way into the room.
        val done = details("16", 0)
        assertTrue(shown(done, R.id.l_result) && shown(done, R.id.ll_sonata) && !shown(done, L.id.btnRightText))
        assertEquals("优秀", done.text(R.id.tv_result))
        assertEquals(2, rows(done, R.id.recycle_result))
        val d = details("11", 1)
        assertEquals("春季朗诵考级（线上）", d.text(R.id.tv_exam_name))
        assertEquals("3级", d.text(R.id.tv_exam_grade))
        assertEquals("DD2024030500001", d.text(R.id.tv_order_related))
        assertEquals(listOf("共1篇", "共3篇", "共1篇"), listOf(R.id.tv_modern, R.id.tv_old, R.id.tv_tell).map { d.text(it) })
        val range = d.findViewById<TextView>(R.id.tv_modern)
        // Posting refresh_exam_scope makes the screen load its range again. Waiting for a new
        // tv_modern instance proves the views were rebuilt, not just left as they were.
        LiveEventBus.get("refresh_exam_scope", String::class.java).post("")
        waitFor("the range again") { d.findViewById<TextView>(R.id.tv_modern) !== range }
        assertEquals(listOf("共1篇", "共3篇", "共1篇"), listOf(R.id.tv_modern, R.id.tv_old, R.id.tv_tell).map { d.text(it) })
        assertFalse(shown(d, R.id.l_result))
        // The first old-text row opens its file; 1004 is the file_id the backend gives that row.
        d.findViewById<RecyclerView>(R.id.recycle_old).getChildAt(0).performClick()
        assertEquals("1004", follow(d, ExamInfoDetailsActivity::class.java).intent.getStringExtra("file_id"))
        val i = enterRoom(d, ReciteExamActivity::class.java).intent
        // On a first entry, checkDate is empty and recount is "0".
        assertEquals(listOf("11", "11", "20240001", "", "0"), listOf("examId", "subjectType", "roomId", "checkDate", "recount").map { i.getStringExtra(it) })
        assertTrue(i.getStringExtra("questionList")!!.contains("讲述：我的家乡"))
    }

    /** The recitation exam from questions and permissions through check-in, room, re-record and end. */
    @Test
    fun reciteExamRunsToTheEnd() {
        logIn()
        val d = details("11", 1)
        val exam = enterRoom(d, ReciteExamActivity::class.java)
        // Before check-in, the timer shows the rule's full 30 minutes.
        waitFor("timer") { exam.text(R.id.tv_time) == "30:00" }
        click(exam, R.id.tv_demo)
        tap(R.id.tv_sure)
        click(exam, R.id.tv_look)
        assertEquals(4, find<ViewGroup>(R.id.ll).childCount)
        tap(R.id.tv_sure)
        tap(R.id.tv_sure)
        // Robolectric sends the permission request as an activity for result. It is answered with
        // 0 for each name, which is PackageManager.PERMISSION_GRANTED.
        val ask = shadowOf(exam).nextStartedActivityForResult.intent
        assertArrayEquals(arrayOf(CAMERA, RECORD_AUDIO), ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
        shadowOf(getApplication()).grantPermissions(CAMERA, RECORD_AUDIO)
        shadowOf(exam).receiveResult(ask, Activity.RESULT_OK, Intent(ask).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(0, 0)))
        waitFor("the room") { shown(exam, R.id.tv_end_exam) }
        assertTrue(shown(exam, R.id.tv_record) && shown(exam, L.id.btnRight))
        click(exam, L.id.btnRight)
        // The log line joins examId 11 and roomId 20240001 with an underscore.
        assertTrue(ShadowLog.getLogsForTag("V2TIMManager").any { it.msg.contains("11_20240001") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val left = exam.text(R.id.tv_time)
        // Both strings are zero-padded mm:ss, so comparing them as strings orders them by time;
        // five idle seconds must bring the timer below 29:56.
        assertTrue(left < "29:56")
        click(exam, R.id.tv_record)
        // The confirm dialog's button reads 重新录制; confirming it restarts the timer, so the timer
        // text rises above the saved value.
        assertEquals("重新录制", (tap(R.id.tv_sure) as TextView).text)
        waitFor("the timer to restart") { exam.text(R.id.tv_time) > left }
        assertFalse(shown(exam, R.id.tv_record))
        click(exam, R.id.tv_end_exam)
        tap(R.id.tv_sure)
        tap(R.id.tv_button)
        assertEquals("11", follow(exam, ExamDetailsActivity::class.java).intent.getStringExtra("examId"))
        // Ending the exam finishes both the room and the details screen it came from, and opens a
        // new details screen for the same exam.
        assertTrue(exam.isFinishing && d.isFinishing)
    }

    /** The art exam: question, check-in, photo of the work stored in COS, end. */
    @Test
    fun artExamStoresTheWork() {
        // An account whose exams include the art exam 18.
        logIn("13800000015", "art123456")
        val art = enterRoom(details("18", 1), ArtExamActivity::class.java)
        // Art exams show hours, so 90 minutes reads 01:30:00.
        waitFor("timer") { art.text(R.id.tv_time) == "01:30:00" }
        assertEquals("春季美术考级（线上）", art.text(L.id.tvTitle))
        click(art, R.id.tv_look)
        tap(R.id.tv_sure)
        tap(R.id.tv_sure)
        waitFor("the exam") { shown(art, R.id.tv_submit) && shown(art, R.id.ll_add) }
        val photo = pick(art, R.id.ll_add, "work.jpg")
        assertTrue(shown(art, R.id.iv_pic))
        click(art, R.id.tv_submit)
        tap(R.id.tv_sure)
        tap(R.id.tv_button)
        assertEquals("18", follow(art, ExamDetailsActivity::class.java).intent.getStringExtra("examId"))
        // The upload is written under filesDir at this path. It is compared with the picked photo
        // byte for byte.
        val stored = File(art.filesDir, "cos/ap-shanghai/exam-result-1250000000/KJ240306_20240015_0.jpg")
        assertArrayEquals(photo.readBytes(), stored.readBytes())
    }
}
