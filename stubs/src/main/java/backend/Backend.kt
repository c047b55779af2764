// Stand-in for the app's backend server, which can't be had here: every path the app calls, on the
// JDK's HttpServer and Gson, with the state in a Store loaded from backend/seed.json. Answers are
// {"code":200,"msg":"操作成功","data":...} (paged data {"rows":[...],"total":n}); failures
// {"code":500,"msg":"..."}; a call that needs a login and lacks a known token gets code 403. The
// login, register and upload paths answer their fields at the top level. SMS codes go to stdout.
// Run alone: Backend.main([port]) (default 8090); tests: Backend.start(port), then stop(0).
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

class Fail(msg: String, val code: Int = 500) : Exception(msg)

object Backend {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8090)
        println("后台已启动：http://127.0.0.1:${server.address.port}")
    }

    /** Listens on loopback (port 0 picks a free one) with a fresh store. */
    @JvmStatic
    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val api = Api(Store.load("http://127.0.0.1:${server.address.port}"), server.address.port)
        server.createContext("/") { api.handle(it) }
        server.start()
        return server
    }
}

private val gson = GsonBuilder().disableHtmlEscaping().create()
private val random = SecureRandom()
private val KS_STATUS = mapOf(1 to "报名中", 2 to "待考试", 3 to "即将开考", 4 to "考试中", 5 to "已结束")
private val EDITABLE = listOf("photo", "photoInch", "pcdCode", "pcdName", "country", "nation", "birthDate",
    "cardType", "cardNumber", "studentNo", "nickname", "name", "namePinyin", "gender")
/** Range parts the student doesn't choose: every such file of the subject joins the range. */
private val FIXED_TAGS = setOf("讲述表达", "基本练习")
private const val APP_ID = "1400000001"
private const val SECRET = "qiart-backend-stand-in"
private const val MINUTE = 60_000L

fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
private fun hex(n: Int) = ByteArray(n).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
private fun hmac(s: String) = Mac.getInstance("HmacSHA256").run {
    init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")); doFinal(s.toByteArray())
}.joinToString("") { "%02X".format(it) }
private fun fail(msg: String): Nothing = throw Fail(msg)
private fun ok(data: Any? = null, msg: String = "操作成功") = mapOf("code" to 200, "msg" to msg, "data" to data)
private fun top(msg: String, vararg extra: Pair<String, Any?>) = mapOf("code" to 200, "msg" to msg) + extra

private class Reply(val type: String, val bytes: ByteArray, val status: Int = 200)

private class Call(val p: Map<String, String>, val path: List<String>, val file: Pair<String, Pair<String, ByteArray>>?,
                   private val user: Student?) {
    val me get() = user ?: throw Fail("登录状态已过期", 403)
    operator fun get(key: String) = p[key]?.takeIf { it.isNotEmpty() }
    fun need(key: String) = this[key] ?: fail("缺少参数$key")
}

private class Route(val method: String, path: String, val auth: Boolean, val run: Call.() -> Any) {
    val regex = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
}

private class Api(private val s: Store, private val port: Int) {
    private val routes = mutableListOf<Route>()
    private fun get(path: String, auth: Boolean = true, run: Call.() -> Any) = routes.add(Route("GET", path, auth, run))
    private fun post(path: String, auth: Boolean = true, run: Call.() -> Any) = routes.add(Route("POST", path, auth, run))
    private fun put(path: String, run: Call.() -> Any) = routes.add(Route("PUT", path, true, run))

    fun handle(ex: HttpExchange) = try {
        val reply = try {
            answer(ex)
        } catch (e: Fail) {
            json(mapOf("code" to e.code, "msg" to e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            json(mapOf("code" to 500, "msg" to "服务器错误：${e.message}"))
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.write(reply.bytes)
    } finally {
        ex.close()
    }

    private fun json(o: Any) = Reply("application/json; charset=utf-8", gson.toJson(o).toByteArray())

    private fun answer(ex: HttpExchange): Reply {
        val path = ex.requestURI.path
        if (ex.requestMethod == "GET" && path.startsWith("/files/")) {
            val (type, bytes) = s.uploads[path.removePrefix("/files/")] ?: return Reply("text/plain", ByteArray(0), 404)
            return Reply(type, bytes)
        }
        if (ex.requestMethod == "GET" && path.matches(Regex("/img/[0-9A-Fa-f]{6}\\.png"))) return Reply("image/png", png(path.substring(5, 11)))
        val (route, match) = routes.firstNotNullOfOrNull { r -> r.regex.matchEntire(path)?.takeIf { r.method == ex.requestMethod }?.let { r to it } }
            ?: return Reply("application/json; charset=utf-8", """{"code":404,"msg":"接口不存在"}""".toByteArray(), 404)
        val p = HashMap<String, String>()
        ex.requestURI.rawQuery?.let { p += form(it) }
        val raw = ex.requestBody.readBytes()
        val ct = ex.requestHeaders.getFirst("Content-Type") ?: ""
        var file: Pair<String, Pair<String, ByteArray>>? = null
        when {
            ct.startsWith("application/json") && raw.isNotEmpty() -> JsonParser.parseString(String(raw)).asJsonObject.entrySet()
                .filter { !it.value.isJsonNull }.forEach { (k, v) -> p[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
            ct.startsWith("application/x-www-form-urlencoded") -> p += form(String(raw))
            ct.startsWith("multipart/form-data") -> file = multipart(raw, ct, p)
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = s.tokens[token]?.let { id -> s.students.find { it.id == id } }
        if (route.auth && user == null) throw Fail("登录状态已过期", 403)
        return json(route.run(Call(p, match.groupValues.drop(1), file, user)))
    }

    private fun form(s: String) = s.split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    /** Form fields go into p; the (last) file part is returned as its name, type and bytes. */
    private fun multipart(raw: ByteArray, ct: String, p: MutableMap<String, String>): Pair<String, Pair<String, ByteArray>>? {
        var file: Pair<String, Pair<String, ByteArray>>? = null
        val boundary = "--" + ct.substringAfter("boundary=").substringBefore(";").trim('"')
        for (part in String(raw, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("; name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName == null) p[name] = String(body)
            else file = String(fileName.toByteArray(Charsets.ISO_8859_1)) to
                ((Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)
                    ?: URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream") to body)
        }
        return file
    }

    private fun png(rgb: String) = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color(rgb.toInt(16)); fillRect(0, 0, 96, 96); dispose() }
        ImageIO.write(image, "png", out)
    }.toByteArray()

    private fun Call.page(list: List<Any>): Any {
        val size = this["pageSize"]?.toIntOrNull()?.coerceAtLeast(1) ?: list.size.coerceAtLeast(1)
        val num = this["pageNum"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return ok(mapOf("rows" to list.drop((num - 1) * size).take(size), "total" to list.size))
    }

    private fun phoneOk(phone: String?) = phone != null && phone.matches(Regex("1\\d{10}"))

    /** Checks and uses up the code last sent to the phone (valid 5 minutes). */
    private fun useCode(phone: String?, code: String?) {
        val (sent, at) = s.codes[phone] ?: fail("请先获取验证码")
        if (System.currentTimeMillis() - at > 5 * MINUTE) fail("验证码已过期，请重新获取")
        if (sent != code) fail("验证码错误")
        s.codes.remove(phone)
    }

    private fun verified(phone: String) = (s.verified.remove(phone) ?: 0) > System.currentTimeMillis()

    private fun login(st: Student) = hex(16).also { s.tokens[it] = st.id }

    private fun byPhone(phone: String?) = s.students.find { it.phone == phone }

    /** The student record with the editable fields of p applied. */
    private fun edited(st: Student, p: Map<String, String>) = gson.toJsonTree(st).asJsonObject.let { o ->
        EDITABLE.forEach { k -> p[k]?.let { o.addProperty(k, it) } }
        gson.fromJson(o, Student::class.java).apply { if (status in listOf(-1, 2) && !cardNumber.isNullOrEmpty()) status = 0 }
    }

    /** A name not yet filled in is answered as "" (the orders list reads it as always present). */
    private fun studentMap(st: Student) = gson.toJsonTree(st).asJsonObject.apply {
        remove("pw"); remove("orgs"); remove("org"); if (!has("name")) addProperty("name", "")
    }

    private fun Call.mine(id: String?) { if (id != null && id != me.id) fail("无权操作其他考生的信息") }

    private fun Call.entry(examId: String?) =
        s.entries.find { it.examId == examId && it.studentId == me.id } ?: fail("未报名该考试")

    private fun examMap(e: Exam) = s.org(e.orgId).let { o ->
        mapOf("id" to e.id, "name" to e.name, "number" to e.number, "type" to e.type, "orgId" to e.orgId,
            "orgName" to o?.name, "orgAddress" to o?.address, "attachOrgName" to o?.attach, "ksStatus" to e.ksStatus,
            "ksStatusStr" to KS_STATUS[e.ksStatus], "bmBeginTime" to e.bmBeginTime, "bmEndTime" to e.bmEndTime,
            "ksStartTime" to e.ksStartTime, "ksStopTime" to e.ksStopTime, "maxCount" to e.maxCount,
            "bmCount" to s.entries.count { it.examId == e.id },
            "subjectName" to e.subjects.mapNotNull { s.subject(it)?.name }.joinToString("、"),
            "refExamSubjectList" to e.subjects.map { mapOf("examId" to e.id, "subjectId" to it, "subjectName" to s.subject(it)?.name) })
    }

    private fun entryMap(en: Entry): Map<String, Any?> {
        val subjectName = s.subject(en.subjectId)?.name
        return examMap(s.exam(en.examId)) + mapOf("subjectId" to en.subjectId, "subjectName" to subjectName,
            "studentSubjectGrade" to en.grade, "checkDate" to en.checkDate, "finished" to en.finished,
            "examStudent" to mapOf("subjectId" to en.subjectId, "subjectName" to subjectName, "grade" to en.grade,
                "checkDate" to en.checkDate, "recount" to en.recount),
            "examQuestions" to en.q.mapNotNull { s.file(it) }.map {
                mapOf("id" to it.id, "name" to it.name, "tag" to it.tag, "isCheck" to if (it.id in en.c) 1 else 0)
            },
            "examResult" to en.result?.let { mapOf("result" to it) }, "examJudge" to en.judges,
            "examOrders" to s.order(en.orderId)?.let { mapOf("number" to it.number) })
    }

    private fun orderMap(o: Order): Map<String, Any?> {
        val e = s.exam(o.examId)
        val st = s.students.find { it.id == o.studentId }
        return mapOf("id" to o.id, "number" to o.number, "status" to o.status, "examId" to o.examId,
            "examName" to e.name, "examType" to e.type, "examBeginTime" to e.ksStartTime, "orgId" to e.orgId,
            "orgName" to s.org(e.orgId)?.name, "subjectId" to o.subjectId, "subjectName" to s.subject(o.subjectId)?.name,
            "grade" to o.grade, "ordersFee" to o.fee, "payAmount" to o.fee, "ticketNumber" to o.ticketNumber,
            "createDate" to o.createDate, "createDateString" to o.createDate, "paymentDate" to o.paymentDate,
            "studentId" to o.studentId, "studentName" to st?.name, "studentPhone" to st?.phone,
            "examInfo" to examMap(e), "studentInfo" to mapOf("name" to st?.name, "phone" to st?.phone, "cardNumber" to st?.cardNumber))
    }

    /** Files of the archive, filtered by whichever of orgId, subjectId, grade, tag and isExam are given. */
    private fun Call.files() = s.files.filter { f ->
        (f.orgId == null || this["orgId"] == null || f.orgId == this["orgId"]) &&
            (this["subjectId"] == null || f.subjectId == this["subjectId"]) &&
            (f.grade == null || this["grade"] == null || f.grade == this["grade"]) &&
            (this["tag"] == null || f.tag == this["tag"]) && (this["isExam"] == null || f.isExam.toString() == this["isExam"])
    }

    private fun examFiles(subjectId: String, grade: String) =
        s.files.filter { it.isExam == 1 && it.subjectId == subjectId && (it.grade == null || it.grade == grade) }

    /** How many pieces of each chosen part the exam range needs, by subject type and grade. */
    private fun rangeRule(type: Int?, grade: Int) = when (type) {
        11 -> mapOf("现代诗文" to 1, "古诗文" to if (grade > 6) 6 else 3)
        13 -> mapOf("练习曲" to 1, "巴洛克" to 1, "自选乐曲" to 1) + (if (grade > 5) mapOf("奏鸣曲" to 1) else mapOf())
        else -> null
    }

    init {
        // 登录、注册、验证码
        post("/common/code/{phone}", false) {
            val phone = path[0]
            if (!phoneOk(phone)) fail("手机号格式不正确")
            s.codes[phone]?.let { if (System.currentTimeMillis() - it.second < MINUTE) fail("验证码已发送，请稍后再试") }
            val code = "%06d".format(random.nextInt(1_000_000))
            s.codes[phone] = code to System.currentTimeMillis()
            println("[短信] 手机号 $phone 的验证码：$code（5分钟内有效）")
            top("验证码已发送")
        }
        post("/common/check/{phone}/{code}", false) {
            useCode(path[0], path[1])
            s.verified[path[0]] = System.currentTimeMillis() + 10 * MINUTE
            top("验证成功")
        }
        post("/login/pw", false) {
            val st = byPhone(this["username"])
            if (st == null || st.pw != sha256(this["password"] ?: "")) fail("账号或密码错误")
            top("登录成功", "token" to login(st))
        }
        post("/login/sms", false) {
            val st = byPhone(this["username"]) ?: fail("该手机号未注册")
            useCode(st.phone, this["code"])
            top("登录成功", "token" to login(st))
        }
        post("/login/reset", false) {
            val st = byPhone(this["username"]) ?: fail("该手机号未注册")
            val password = need("password")
            useCode(st.phone, this["code"])
            st.pw = sha256(password)
            s.tokens.values.removeAll { it == st.id }
            top("密码重置成功，请重新登录")
        }
        post("/system/student/register", false) {
            val phone = need("phone")
            val password = need("password")
            if (!phoneOk(phone)) fail("手机号格式不正确")
            if (byPhone(phone) != null) fail("该手机号已注册")
            val org = this["orgNumber"]?.let { n -> s.orgs.find { it.number == n } ?: fail("机构编号不存在") }
            if (!verified(phone)) fail("请先验证手机号")
            val st = edited(Student(id = s.next(), pw = sha256(password), phone = phone,
                number = "2024%04d".format(s.students.size + 1)), p)
            org?.let { st.orgs += it.id; st.org = it.id }
            s.students += st
            top("注册成功", "token" to login(st))
        }
        post("/common/upload", false) {
            val (name, content) = file ?: fail("请选择文件")
            if (content.second.size > 50 shl 20) fail("文件过大")
            val key = hex(8) + name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
            s.uploads[key] = content
            top("上传成功", "url" to "http://127.0.0.1:$port/files/$key", "fileName" to name)
        }
        get("/common/pcd", false) { ok(s.cities()) }

        // 账号与学生
        get("/system/user/profile") { ok(mapOf("userId" to me.id, "orgId" to me.org, "phoneNumber" to me.phone)) }
        get("/system/student/campus/list") {
            ok(me.orgs.mapNotNull { s.org(it) }.map { mapOf("id" to it.id, "simpleName" to it.simpleName, "isCurrent" to (it.id == me.org)) })
        }
        post("/system/student/campus/bind/{orgNumber}") {
            val org = s.orgs.find { it.number == path[0] } ?: fail("机构编号不存在")
            if (org.id in me.orgs) fail("已绑定该校区")
            me.orgs += org.id
            if (me.org == null) me.org = org.id
            ok(null, "绑定成功")
        }
        post("/system/student/campus/{orgId}") {
            if (path[0] !in me.orgs) fail("未绑定该校区")
            me.org = path[0]
            ok(null, "切换成功")
        }
        get("/system/student/certificate/list/{studentId}") {
            mine(path[0])
            val match = (this["name"] ?: me.name) == me.name && (this["cardNumber"] ?: me.cardNumber) == me.cardNumber
            ok(if (match) s.certs.filter { it.studentId == me.id } else listOf())
        }
        get("/system/student/{id}") { mine(path[0]); ok(studentMap(me)) }
        put("/system/student/edit") {
            mine(this["id"])
            val phone = this["phone"]?.takeIf { it != me.phone }
            if (phone != null) {
                if (!phoneOk(phone)) fail("手机号格式不正确")
                if (byPhone(phone) != null) fail("该手机号已注册")
                if (!verified(phone)) fail("请先验证新手机号")
            }
            val st = edited(me, p).apply { if (phone != null) this.phone = phone }
            s.students[s.students.indexOfFirst { it.id == me.id }] = st
            ok(null, "保存成功")
        }

        // 首页内容、资料、消息
        get("/basic/inform/applist") { ok(s.banners.filter { it.position == (this["position"] ?: it.position) }) }
        get("/basic/web/guide") {
            // The most specific guide of the type: the subject's, else the campus's, else the general one.
            val guide = s.guides.filter { it.typeId == this["typeId"] && (it.orgId == null || it.orgId == this["orgId"]) &&
                (it.subjectId == null || it.subjectId == this["subjectId"]) }
                .maxByOrNull { (if (it.subjectId != null) 2 else 0) + (if (it.orgId != null) 1 else 0) }
            ok(guide ?: fail("暂无内容"))
        }
        get("/archive/file/app/list") { page(files()) }
        get("/archive/file/{id}") { ok(s.file(path[0]) ?: fail("资料不存在")) }
        get("/message/list") { page(s.messages.filter { it.studentId == null || it.studentId == me.id }.sortedByDescending { it.createDate }) }

        // 考试与报名
        get("/exam/list") { page(s.exams.filter { it.ksStatus == 1 && (this["orgId"] == null || it.orgId == this["orgId"]) }.map { examMap(it) }) }
        get("/exam/detail/{examId}") { ok(examMap(s.exam(path[0]))) }
        get("/exam/ticket/check/{number}") {
            val t = s.tickets.find { it.number == path[0] } ?: fail("兑换码无效")
            if (t.used) fail("兑换码已使用")
            ok(mapOf("examId" to t.examId, "subjectId" to t.subjectId, "subjectName" to s.subject(t.subjectId)?.name,
                "grade" to t.grade, "fee" to t.fee))
        }
        get("/system/subject/rule/detail") {
            val rule = s.rules.find { it.orgId == this["orgId"] && it.subjectId == this["subjectId"] && it.grade == this["grade"] }
                ?: fail("未找到该校区该科目等级的出卷规则")
            ok(mapOf("duration" to rule.duration, "subjectType" to s.subject(rule.subjectId)?.subjectType))
        }
        post("/student/exam/apply") {
            mine(this["studentId"])
            val t = s.tickets.find { it.number == this["ticketNumber"] } ?: fail("兑换码无效")
            if (t.used) fail("兑换码已使用")
            val e = s.exam(need("examId"))
            if (t.examId != e.id) fail("兑换码与考试不符")
            if (e.ksStatus != 1) fail("该考试不在报名时间内")
            if (e.orgId !in me.orgs) fail("请先绑定该考试所在校区")
            if (s.entries.any { it.examId == e.id && it.studentId == me.id }) fail("您已报名该考试")
            if (e.maxCount > 0 && s.entries.count { it.examId == e.id } >= e.maxCount) fail("报名人数已满")
            t.used = true
            val fee = t.fee.toInt()
            val id = s.next()
            val o = Order(id, "DD" + Store.now().filter { it.isDigit() } + id, me.id, e.id, t.subjectId, t.grade.toInt(), fee,
                if (fee == 0) 2 else 0, Store.now(), t.number)
            s.orders += o
            val en = Entry(e.id, me.id, t.subjectId, t.grade, orderId = o.id)
            if (rangeRule(s.subject(t.subjectId)?.subjectType, 0) == null) {
                en.q += examFiles(t.subjectId, t.grade).map { it.id }
                en.c += en.q
            }
            s.entries += en
            ok(null, "报名成功")
        }
        post("/student/exam/question") {
            mine(this["studentId"])
            val en = entry(this["examId"])
            if (en.checkDate != null) fail("考试已开始，不能修改考试范围")
            val chosen = need("questions").split(",").map { it.trim() }.distinct()
            val files = chosen.map { id -> examFiles(en.subjectId, en.grade).find { it.id == id } ?: fail("所选曲目不在本科目考试范围内") }
            val rule = rangeRule(s.subject(en.subjectId)?.subjectType, en.grade.toIntOrNull() ?: 0) ?: fail("本科目无需选择考试范围")
            if (files.groupingBy { it.tag }.eachCount() != rule) fail("所选篇目数量不符合要求")
            en.c = chosen.toMutableList()
            en.q = (chosen + examFiles(en.subjectId, en.grade).filter { it.tag in FIXED_TAGS }.map { it.id }).toMutableList()
            ok(null, "考试范围已确定")
        }
        get("/student/exam/list") { page(s.entries.filter { it.studentId == me.id }.map { entryMap(it) }) }
        get("/student/exam/agoing") {
            page(s.entries.filter { it.studentId == me.id && !it.finished && s.exam(it.examId).ksStatus in 3..4 }.map { entryMap(it) })
        }
        get("/student/exam/detail/{examId}") { ok(entryMap(entry(path[0]))) }
        post("/student/exam/checkin") {
            mine(this["studentId"])
            val en = entry(this["examId"])
            if (s.exam(en.examId).ksStatus != 4) fail("考试尚未开始")
            if (en.finished) fail("考试已结束")
            if (s.order(en.orderId)?.status != 2) fail("考试费用未支付，请先支付订单")
            if (this["questionId"] !in en.c) fail("请选择考题")
            if (en.checkDate == null) {
                en.checkDate = Store.now()
                en.questionId = this["questionId"]
            }
            ok(en.checkDate)
        }
        post("/student/exam/finish") {
            mine(this["studentId"])
            val en = entry(this["examId"])
            if (en.checkDate == null) fail("尚未签到开考")
            en.finished = true
            ok(null, "考试已结束")
        }
        post("/student/exam/recount") {
            mine(this["studentId"])
            val en = entry(this["examId"])
            if (en.checkDate == null) fail("尚未签到开考")
            if (en.recount > 0) fail("重新录制的机会已用完")
            en.recount++
            en.finished = false
            en.checkDate = Store.now()
            ok(null, "可以重新录制")
        }
        post("/usersig") {
            val expire = System.currentTimeMillis() / 1000 + 86400
            ok(mapOf("appId" to APP_ID, "userSig" to "$expire." + hmac("$APP_ID:${me.id}:$expire")))
        }
        get("/cos-examResult-tmpSecret") {
            // These temporary storage credentials are random hex with a fixed bucket and region,
            // unlike credentials issued by the storage service's token service, so no upload made
            // with them can authenticate.
            ok(mapOf("tmpSecretId" to "AKID" + hex(16), "tmpSecretKey" to hex(16), "sessionToken" to hex(32),
                "bucket" to "exam-result-1250000000", "region" to "ap-shanghai"))
        }

        // 订单
        get("/exam/orders/list") {
            val statuses = this["status"]?.split(",")?.map { it.trim().toInt() }
            page(s.orders.filter { it.studentId == me.id && (statuses == null || it.status in statuses) }
                .sortedByDescending { it.createDate }.map { orderMap(it) })
        }
        get("/exam/orders/{id}") {
            val o = s.order(path[0])?.takeIf { it.studentId == me.id } ?: fail("订单不存在")
            ok(orderMap(o))
        }
        post("/student/exam/pay/wechat") {
            val o = s.order(need("id"))?.takeIf { it.studentId == me.id } ?: fail("订单不存在")
            if (o.status != 0) fail("该订单无需支付")
            // The prepay id is random rather than obtained from the payment service, and the sign
            // is an HMAC under this server's own key, so these fields only take the shape of a
            // payment request and cannot start a real payment.
            val pay = sortedMapOf("appid" to "YOUR_WECHAT_APP_ID", "partnerId" to "1900000109", "prepayId" to "wx" + hex(14),
                "packageValue" to "Sign=WXPay", "noncestr" to hex(16), "timestamp" to (System.currentTimeMillis() / 1000).toString())
            ok(pay + ("sign" to hmac(pay.entries.joinToString("&"))))
        }
    }
}
