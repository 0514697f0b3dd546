/*
 * Checks the "me" tab of MainActivity: what each row opens for a logged-in, a logged-out and a
 * member user, and how logging out through the exit dialog clears the user. meTab builds the main
 * screen and clicks the third tab; open clicks a row and reports the started activity and its url
 * extra, or a pair of nulls when nothing was started. member logs in once to get a uid for the
 * paid order, then logs in again after the order is paid.
 */
package com.dravivio.pet

import android.os.Looper
import android.widget.TextView
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.db.DBCommonSession
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.widget.SmDefaultDialog
import com.dravivio.pet.view.AboutUsActivity
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.MyOrderListActivity
import com.dravivio.pet.view.login.PhoneLoginActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MeTabTest : AppTestBase() {
    private fun meTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.tab3).performClick()
        // Runs the posted fragment switch so the tab's views exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun MainActivity.name() = findViewById<TextView>(R.id.name_tv).text.toString()

    /** Clicks the row and returns the started intent's class and url extra. */
    private fun MainActivity.open(row: Int): Pair<String?, String?> {
        findViewById<android.view.View>(row).performClick()
        // Reading nextStartedActivity consumes it, so each call sees only what its own click
        // started.
        val next = shadowOf(this).nextStartedActivity ?: return null to null
        return next.component!!.className to next.getStringExtra("url")
    }

    /** Logs phone in as a member holding a paid card (typeid 0 month, 1 year). */
    private fun member(phone: String, typeid: Int) {
        markPaid(order(loginAs(phone).uid, typeid))
        loginAs(phone)
    }

    @Test
    fun rowsOpenTheirScreensForALoggedInUser() {
        loginAs("13500000101")
        val main = meTab()
        assertEquals("13500000101", main.name())
        assertEquals(RechargeActivity::class.java.name, main.open(R.id.layout0).first)
        assertEquals(MyOrderListActivity::class.java.name, main.open(R.id.layout1).first)
        // The web rows carry the logged-in phone as a query parameter.
        assertEquals(WebViewActivity::class.java.name to "http://media.example/m/200323/back.html?phone=13500000101",
            main.open(R.id.layout2))
        assertEquals(WebViewActivity::class.java.name to "http://portal.example/apptest/user.html?phone=13500000101",
            main.open(R.id.layout3))
        assertEquals(AboutUsActivity::class.java.name, main.open(R.id.layout4).first)
    }

    @Test
    fun loggedOutRowsAskForLoginAndNameFollowsLogin() {
        val main = meTab()
        assertEquals("请您登录", main.name())
        // Without a user, both the order row and the recharge row go to the login screen.
        assertEquals(PhoneLoginActivity::class.java.name, main.open(R.id.layout1).first)
        assertEquals(PhoneLoginActivity::class.java.name, main.open(R.id.layout0).first)
        loginAs("13500000102")
        // The name changes after posted work runs, without rebuilding the activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("13500000102", main.name())
    }

    @Test
    fun annualMemberIsToldMonthlyMemberMayRenew() {
        member("13500000103", 1)
        val main = meTab()
        // For a yearly member the recharge row starts nothing and shows a toast instead.
        assertEquals(null to null, main.open(R.id.layout0))
        assertEquals("您已开通年卡会员", ShadowToast.getTextOfLatestToast())

        // A monthly member logged in on the same open screen may still reach RechargeActivity.
        member("13500000104", 0)
        assertEquals(RechargeActivity::class.java.name, main.open(R.id.layout0).first)
    }

    @Test
    fun exitAsksThenLogsOut() {
        loginAs("13500000105")
        val main = meTab()
        main.findViewById<android.view.View>(R.id.exit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Exit only shows an SmDefaultDialog; the user and the name stay until it is confirmed.
        assertTrue(dialog is SmDefaultDialog && dialog.isShowing)
        assertEquals("13500000105", main.name())

        dialog.findViewById<TextView>(R.id.dialog_sm_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(UserDataManager.getInstance().userSystem)
        val session = DBCommonSession<UserSystem>(main, UserSystem::class.java)
        try {
            // The emptied table gives null from selectAll, not an empty list.
            assertNull(session.selectAll())
        } finally {
            session.releaseHelper()
        }
        assertEquals("请您登录", main.name())
    }
}
