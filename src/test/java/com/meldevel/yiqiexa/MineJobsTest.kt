/*
 * Covers the 我的 tab: editing the profile and its photos, the certificate list, changing the phone
 * number, and the orders list with its details and payment. The abstract MineTest holds the steps
 * these tests share. mineRow switches to the tab and opens one row's screen, orderTab shows the
 * orders fragment, and pickPhoto feeds an image to a picker that is already open. Saved results
 * are read back from GetCacheInfoUtil's cached records and from the text in views.
 */
package com.meldevel.yiqiexa

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.meldevel.pedestal_library.utlie.GetCacheInfoUtil
import com.meldevel.yiqiexa.ui.MainActivity
import com.meldevel.yiqiexa.ui.mine.MineFragment
import com.meldevel.yiqiexa.ui.mine.certificate.CertificateActivity
import com.meldevel.yiqiexa.ui.mine.general_settings.modify_phone.ModifyPhoneActivity
import com.meldevel.yiqiexa.ui.mine.my_order.MyOrderDetailsActivity
import com.meldevel.yiqiexa.ui.mine.my_order.MyOrderViewModel
import com.meldevel.yiqiexa.ui.mine.my_order.fragment.MyOrderFragment
import com.meldevel.yiqiexa.ui.mine.user_info.UserInfoActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

abstract class MineTest : AppTest() {
    /** Picks a new image from the album in the open SelectImageDialog; the crop follows. */
    fun pickPhoto(a: Activity) {
        // Writes a real 60×60 PNG with ImageIO so the crop can decode it. The nanoTime in the name
        // keeps every pick a separate file.
        pickFile(a, File(a.cacheDir, "p${System.nanoTime()}.png").also { ImageIO.write(BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", it) })
        // Idling the main looper lets the crop and its result run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun orderTab(main: MainActivity): MyOrderFragment {
        click(main, R.id.l_my_order)
        // Returns the first MyOrderFragment the manager holds, and throws if the tab has not added
        // one.
        return main.supportFragmentManager.fragments.first { it is MyOrderFragment } as MyOrderFragment
    }

    /** Taps the 我的 tab, which then shows alone, and one of its rows; returns the screen the row opens. */
    fun <T : Activity> mineRow(main: MainActivity, row: Int, cls: Class<T>): T {
        click(main, R.id.l_mine)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(MineFragment::class.java), main.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass })
        click(main, row)
        return follow(main, cls)
    }
}

class MineJobsTest : MineTest() {
    private fun openProfile(): UserInfoActivity {
        // The record loads after the screen opens, so the helper waits until the name field is
        // filled.
        return mineRow(home(), R.id.l_user, UserInfoActivity::class.java).also { a -> waitFor("the record") { a.text(R.id.ed_actual_name).isNotEmpty() } }
    }

    /** The record fills the form; a new avatar and one-inch photo are cropped, uploaded and saved. */
    @Test
    fun editProfile() {
        val info = openProfile()
        // The expected texts follow the order of the view ids listed below.
        assertEquals(listOf("张小明", "ZHANG XIAOMING", "已上传", "北京市-北京市-朝阳区", "13800000001", "中国", "汉族", "2012-05-20",
            "身份证", "110105201205200019", "已认证", "1", "已绑定2校区", "XS001"),
            listOf(R.id.ed_actual_name, R.id.ed_pinyin_name, R.id.tv_inch_mirror, R.id.tv_city, R.id.tv_contact_number, R.id.tv_nationality,
                R.id.tv_people, R.id.tv_birthday, R.id.tv_paperwork, R.id.ed_id_number, R.id.tv_certificate, R.id.tv_user_number,
                R.id.tv_binding_campus, R.id.ed_student_number).map { info.text(it) })
        assertTrue(info.findViewById<View>(R.id.tv_male).isSelected)
        click(info, R.id.iv_head)
        pickPhoto(info)
        click(info, R.id.l_inch_mirror)
        tap(R.id.tv_re_upload)
        pickPhoto(info)
        // After a one-inch photo is uploaded, its label changes to offer choosing again.
        assertEquals("重新选择", info.text(R.id.tv_inch_mirror))
        type(info, R.id.ed_actual_name, "张晓明")
        click(info, R.id.tv_complete)
        waitFor("the save") { info.isFinishing }
        val st = GetCacheInfoUtil.getInstance().studentInfo
        assertEquals("张晓明", st.name)
        // Both photo fields now point to uploaded files instead of local paths.
        assertTrue(st.photo!!.contains("/files/") && st.photoInch!!.contains("/files/"))
    }

    /** The profile's certificate row lists the certificates with status and reason. */
    @Test
    fun certificates() {
        val info = openProfile()
        click(info, R.id.l_certificate)
        val certs = follow(info, CertificateActivity::class.java)
        waitFor("certificates") { texts(certs.window.decorView).contains("朗诵二级证书") }
        // texts joins every visible text with single spaces, so the whole screen is compared as
        // one string.
        assertEquals("我的证书 钢琴六级证书 已认证 朗诵二级证书 认证失败 原因：证书照片不清晰，请重新上传", texts(certs.window.decorView))
    }

    /** The old number's code, then the new number and its code; the caches carry the new phone, and the closed screen's countdown stops. */
    @Test
    fun changePhone() {
        val a = mineRow(logIn(), R.id.tv_phone, ModifyPhoneActivity::class.java)
        // The first press sends a code to the current number.
        click(a, R.id.tv_button)
        waitFor("the code") { shown(a, R.id.tv_time) }
        type(a, R.id.ed_code, smsCode(PHONE))
        // The second step, entering the new number, appears only after the old code is accepted.
        waitFor("step 2") { shown(a, R.id.l_number) }
        type(a, R.id.ed_phone, "13900000009")
        click(a, R.id.tv_button)
        waitFor("the code boxes") { shown(a, R.id.ed_code) }
        type(a, R.id.ed_code, smsCode("13900000009"))
        // Typing the full new code finishes the change with no separate submit, and the screen
        // closes.
        waitFor("the edit") { a.isFinishing }
        val cache = GetCacheInfoUtil.getInstance()
        assertEquals("13900000009", cache.userInfo.phoneNumber)
        assertEquals("13900000009", cache.studentInfo.phone)
        closeStopsCountdown(a, R.id.tv_time)
    }

    /** The orders tab lists orders with the candidate; a row opens its details; pay reaches WeChat. */
    @Test
    fun orders() {
        val main = logIn()
        val f = orderTab(main)
        fun row(i: Int): View {
            // Scrolling makes the row bound. The wait needs both the data and a view holder,
            // because either can lag behind the other.
            f.recycleList.scrollToPosition(i)
            var v: View? = null
            waitFor("row $i") { v = f.recycleList.findViewHolderForAdapterPosition(i)?.itemView; f.adapter.data.size > i && v != null }
            return v!!
        }
        assertEquals("夏季美术考级 2级 考生姓名：张小明 专业：美术 校区名称：七艺艺术考级北京朝阳考点", texts(row(0)))
        row(0).performClick()
        val d = follow(main, MyOrderDetailsActivity::class.java)
        waitFor("details") { d.text(R.id.tv_order_number).isNotEmpty() }
        assertEquals(listOf("校区名称 七艺艺术考级北京朝阳考点", "夏季美术考级", "线上", "张小明", "110105201205200019", "美术", "2级",
            "订单编号：DD2024061000003", "下单时间：2024-06-10 09:00:00", "付款方式：兑换码"),
            listOf(R.id.tv_campus_name, R.id.tv_name, R.id.tv_way, R.id.tv_candidate_name, R.id.tv_id_number, R.id.tv_profession,
                R.id.tv_grade, R.id.tv_order_number, R.id.tv_order_time, R.id.tv_payment_method).map { d.text(it) })
        assertEquals(R.mipmap.pic_watermark_online, shadowOf(d.findViewById<ImageView>(R.id.iv_type).drawable).createdFromResId)
        // Row 3 is an offline order, which must show the offline watermark instead of the online
        // one.
        row(3).performClick()
        val offline = follow(main, MyOrderDetailsActivity::class.java)
        waitFor("offline details") { offline.text(R.id.tv_way) == "线下" }
        assertEquals(R.mipmap.pic_watermark_offline, shadowOf(offline.findViewById<ImageView>(R.id.iv_type).drawable).createdFromResId)
        // No screen offers payment: the fragment's own view model is driven as far as the code goes.
        val vm = f.javaClass.superclass.getDeclaredMethod("getViewModel")
            .apply { isAccessible = true }.invoke(f) as MyOrderViewModel
        // Pays for the first order in the list using that order's id.
        vm.orderPay(f.adapter.getItem(0).id!!)
        waitFor("the pay request") { ShadowLog.getLogsForTag("WXAPI").isNotEmpty() }
        // The pay request is logged with a prepay id of wx followed by 28 hex characters.
        assertTrue(ShadowLog.getLogsForTag("WXAPI")[0].msg.contains(Regex("prepay wx[0-9a-f]{28} \\(app YOUR_WECHAT_APP_ID\\)")))
    }
}
