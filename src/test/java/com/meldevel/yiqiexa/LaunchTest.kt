package com.meldevel.yiqiexa

import android.view.View
import com.meldevel.yiqiexa.ui.log_in.LogInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The launcher intent opens the login screen, with the agreement dialog on a first start; the
 * backend stand-in runs beside it. Prints what the screen shows (the README's start command).
 */
class LaunchTest : AppTest() {
    @Test
    fun launcherOpensLogInWithAgreementDialog() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LogInActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(LogInActivity::class.java, launch).setup().get()
        for (id in intArrayOf(R.id.ed_phone, R.id.ed_pass, R.id.tv_log_in)) {
            assertNotNull(activity.findViewById<View>(id))
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        println("LogInActivity: " + texts(activity.window.decorView, " | "))
        println("Agreement dialog: " + texts(dialog.window!!.decorView, " | "))
    }
}
