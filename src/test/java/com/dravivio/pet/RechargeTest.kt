/*
 * Drives the recharge screen through its binding. Choosing one of two plans switches which pay
 * methods are visible and which of the three checkboxes is on. The submit button then opens a
 * billing web page, loads a WeChat pay page in an embedded WebView, or runs an Alipay task. Flows
 * that need a user log in through AppTestBase before the screen opens. The WeChat test calls the
 * page's JavaScript bridge directly and then pauses and resumes the activity, because the order is
 * checked on resume. PayTask's test result is reset after each test so one test's Alipay outcome
 * cannot leak into the next.
 */
package com.dravivio.pet

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.GridLayoutManager
import com.alipay.sdk.app.PayTask
import com.chenenyu.router.Router
import com.dravivio.module.base.apis.router.RouterUrl
import com.dravivio.module.base.apis.web.SmJavascriptObject
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class RechargeTest : AppTestBase() {
    @After
    fun unpaid() = PayTask.setResultStatusForTest(null)

    private fun open(): ActivityController<RechargeActivity> {
        // Builds the intent through the router, so the test also covers the route registered for
        // this screen.
        val intent = Router.build(RouterUrl.ACTIVITY_RECHARGE).getIntent(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(RechargeActivity::class.java, intent).setup()
    }

    /**
     * Reads visibility and checkbox state straight from the activity's binding.
     */
    private fun RechargeActivity.shown(v: View) = v.visibility == View.VISIBLE
    private fun RechargeActivity.checked() = with(mBinding) {
        listOf(checkbox1, checkbox2, checkbox3).map { it.isChecked }
    }
    /**
     * Needs the RecyclerView already laid out by setup(); otherwise
     * findViewHolderForAdapterPosition returns null and the !! fails. It idles afterwards so the
     * click's posted work has run.
     */
    private fun RechargeActivity.plan(i: Int) {
        mBinding.priceRv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun planChoiceSwitchesPayOptionsAndOneBoxStaysChecked() {
        val a = open().get()
        val b = a.mBinding
        // Initial state: two plans in two columns, phone bill hidden, WeChat and Alipay shown, and
        // WeChat (the second box) checked.
        assertEquals(2, (b.priceRv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(2, b.priceRv.adapter!!.itemCount)
        assertTrue(!a.shown(b.payPhoneLayout) && a.shown(b.payWxLayout) && a.shown(b.payAlipayLayout))
        assertEquals(listOf(false, true, false), a.checked())

        // Plan 0 allows only phone-bill payment, so its box becomes the only checked one; plan 1
        // brings back WeChat as the default.
        a.plan(0)
        assertTrue(a.shown(b.payPhoneLayout) && !a.shown(b.payWxLayout) && !a.shown(b.payAlipayLayout))
        assertEquals(listOf(true, false, false), a.checked())
        a.plan(1)
        assertTrue(!a.shown(b.payPhoneLayout) && a.shown(b.payWxLayout) && a.shown(b.payAlipayLayout))
        assertEquals(listOf(false, true, false), a.checked())

        b.checkbox3.performClick()
        assertEquals(listOf(false, false, true), a.checked())
        b.checkbox3.performClick() // unchecking the chosen method is undone
        assertEquals(listOf(false, false, true), a.checked())
        // selectPayIndex follows the checkbox order, so the third box gives index 2.
        assertEquals(2, a.selectPayIndex)
    }

    @Test
    fun phoneBillOpensBillingPage() {
        loginAs("13600000601")
        val a = open().get()
        a.plan(0)
        // Phone-bill payment opens a web page whose URL carries the logged-in phone first and a
        // fromApp=1 marker last.
        a.mBinding.submitBtn.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        val url = next.getStringExtra("url")!!
        assertTrue(url, url.startsWith("https://billing.example/pay/hjds?phone=13600000601&"))
        assertTrue(url, url.endsWith("&fromApp=1"))
    }

    @Test
    fun weChatOrderIsCheckedOnResume() {
        val user = loginAs("13600000602")
        val controller = open()
        val a = controller.get()
        // WeChat is checked by default, so submitting without a plan click loads the pay page into
        // a WebView added to wbLayout.
        a.mBinding.submitBtn.performClick()
        val web = a.mBinding.wbLayout.getChildAt(0) as WebView
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("https://pay.example/startwxpay?"))
        // Each parameter is checked as a substring, so the test does not depend on their order in
        // the URL.
        listOf("uid=${user.uid}", "price=21900", "typeid=1", "clientType=1", "channel=default")
            .forEach { assertTrue(url, url.contains(it)) }

        val order = order(user.uid, 1)
        val page = shadowOf(web).getJavascriptInterface("android") as SmJavascriptObject
        // The order number is handed to the bridge as the pay page would hand it over; the
        // activity stores it asynchronously, hence waitUntil.
        page.onWxPayResult(order)
        waitUntil { a.orderNum == order }
        // First resume with an unpaid order: the check clears orderNum and the screen stays open.
        controller.pause().resume()
        waitUntil { a.orderNum.isEmpty() }
        assertFalse(a.isFinishing)

        page.onWxPayResult(order)
        waitUntil { a.orderNum == order }
        // After markPaid, the next resume finds the order paid, shows the success toast and
        // finishes.
        markPaid(order)
        controller.pause().resume()
        waitUntil { a.isFinishing }
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun alipayUnpaidShowsFailureAndStays() {
        loginAs("13600000603")
        val a = open().get()
        // Chooses Alipay by clicking its row rather than its checkbox.
        a.mBinding.payAlipayLayout.performClick()
        a.mBinding.submitBtn.performClick()
        // No result status is set, so the Alipay task ends as a cancel; the screen shows that
        // toast and does not finish.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun alipayPaidFinishes() {
        loginAs("13600000604")
        // The test hook makes PayTask return status 9000, which the screen treats as success.
        PayTask.setResultStatusForTest("9000")
        val a = open().get()
        a.mBinding.payAlipayLayout.performClick()
        a.mBinding.submitBtn.performClick()
        waitUntil { a.isFinishing }
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast())
    }
}
