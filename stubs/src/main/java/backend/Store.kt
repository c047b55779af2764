// Stand-in for the app's backend server, which can't be had here: the in-memory store, loaded from
// backend/seed.json ("@base" becomes the server's address, "@today" and "@month" today's date and
// the date a month on). Passwords are kept as SHA-256 hex.
package backend

import com.google.gson.Gson
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Org(var id: String = "", var number: String = "", var name: String = "", var simpleName: String = "",
          var address: String = "", var attach: String = "")

class Subject(var id: String = "", var name: String = "", var subjectType: Int = 0)

/** The paper rule of a subject and grade at a campus: the exam's length in minutes. */
class Rule(var orgId: String = "", var subjectId: String = "", var grade: String = "", var duration: Int = 0)

class Exam(var id: String = "", var name: String = "", var number: String = "", var type: String = "",
           var orgId: String = "", var subjects: List<String> = listOf(), var ksStatus: Int = 1,
           var bmBeginTime: String = "", var bmEndTime: String = "", var ksStartTime: String = "",
           var ksStopTime: String = "", var maxCount: Int = 0)

class Ticket(var number: String = "", var examId: String = "", var subjectId: String = "", var grade: String = "",
             var fee: String = "0", var used: Boolean = false)

class Archive(var id: String = "", var name: String = "", var fileType: Int = 1, var fileUrl: String? = null,
              var introduction: String? = null, var content: String? = null, var subjectId: String? = null,
              var grade: String? = null, var tag: String? = null, var isExam: Int = 0, var orgId: String? = null)

class Student(var id: String = "", var pw: String = "", var number: String = "", var studentNo: String? = null,
              var nickname: String? = null, var name: String? = null, var namePinyin: String? = null,
              var photo: String? = null, var photoInch: String? = null, var gender: Int? = null,
              var phone: String = "", var pcdCode: String? = null, var pcdName: String? = null,
              var country: String? = null, var nation: String? = null, var birthDate: String? = null,
              var cardType: String? = null, var cardNumber: String? = null, var status: Int = -1,
              var orgs: MutableList<String> = mutableListOf(), var org: String? = null)

/** A student's sign-up for an exam: q the exam range (file ids), c those of it that can be drawn (isCheck). */
class Entry(var examId: String = "", var studentId: String = "", var subjectId: String = "", var grade: String = "",
            var q: MutableList<String> = mutableListOf(), var c: MutableList<String> = mutableListOf(),
            var checkDate: String? = null, var questionId: String? = null, var recount: Int = 0,
            var finished: Boolean = false, var result: String? = null,
            var judges: List<Map<String, String>>? = null, var orderId: String = "")

/** status: 0 待支付, 1 已取消, 2 已支付, 3 退款中, 4 已退款. */
class Order(var id: String = "", var number: String = "", var studentId: String = "", var examId: String = "",
            var subjectId: String = "", var grade: Int = 0, var fee: Int = 0, var status: Int = 0,
            var createDate: String = "", var ticketNumber: String = "", var paymentDate: String? = null)

class Banner(var id: String = "", var title: String = "", var picUrl: String = "", var position: String = "1")
class Guide(var typeId: String = "", var orgId: String? = null, var subjectId: String? = null, var title: String = "",
            var content: String = "")
class Message(var id: String = "", var studentId: String? = null, var title: String = "", var content: String = "",
              var createDate: String = "")
class Cert(var id: String = "", var studentId: String = "", var name: String = "", var picture: String = "",
           var status: Int = 0, var remarks: String? = null)

class Store(
    var orgs: List<Org> = listOf(), var subjects: List<Subject> = listOf(), var rules: List<Rule> = listOf(),
    var exams: List<Exam> = listOf(),
    var tickets: List<Ticket> = listOf(), var files: List<Archive> = listOf(),
    var students: MutableList<Student> = mutableListOf(), var entries: MutableList<Entry> = mutableListOf(),
    var orders: MutableList<Order> = mutableListOf(), var banners: List<Banner> = listOf(),
    var guides: List<Guide> = listOf(), var messages: List<Message> = listOf(), var certs: List<Cert> = listOf(),
    /** "code name" pairs: codes ending 0000 are provinces, 00 cities, the rest districts. */
    var pcd: String = ""
) {
    @Transient var seq = 9000
    @Transient val tokens = HashMap<String, String>()
    /** phone -> (code, time sent) */
    @Transient val codes = HashMap<String, Pair<String, Long>>()
    /** phone -> time until which a /common/check success lets it register or become a new phone */
    @Transient val verified = HashMap<String, Long>()
    @Transient val uploads = HashMap<String, Pair<String, ByteArray>>()

    fun next() = (++seq).toString()
    fun org(id: String?) = orgs.find { it.id == id }
    fun subject(id: String?) = subjects.find { it.id == id }
    fun exam(id: String?) = exams.find { it.id == id } ?: throw Fail("考试不存在")
    fun file(id: String) = files.find { it.id == id }
    fun order(id: String?) = orders.find { it.id == id }

    fun cities() = pcd.trim().split(Regex("\\s*,\\s*")).map { it.split(" ") }.map { (code, name) ->
        val c = code.toInt()
        val level = if (c % 10000 == 0) 1 else if (c % 100 == 0) 2 else 3
        mapOf("id" to c, "pid" to listOf(0, 0, c / 10000 * 10000, c / 100 * 100)[level], "level" to level,
            "name" to name, "code" to code)
    }

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        fun now(): String = LocalDateTime.now().format(TIME)

        fun load(base: String): Store {
            val text = Store::class.java.getResource("/backend/seed.json")!!.readText()
                .replace("@base", base).replace("@today", LocalDate.now().toString())
                .replace("@month", LocalDate.now().plusMonths(1).toString())
            return Gson().fromJson(text, Store::class.java)
        }
    }
}
