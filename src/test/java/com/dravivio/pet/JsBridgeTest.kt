/*
 * Drives the object that WebViewActivity registers under the JavaScript name "android", calling it
 * the way page script would. The first test opens the activity through ActivityRouter, fetches the
 * registered object from the WebView's Robolectric shadow and checks which screens its calls
 * start, depending on the page that is loaded. The second test builds the object alone with a
 * callback that records the looper each call arrives on, calls it from another thread and expects
 * nothing to arrive until the main looper is drained.
 */
package com.dravivio.pet

import android.os.Looper
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.SimpleOnWebViewJavascriptInterfaceCallback
import com.dravivio.module.base.apis.web.SmJavascriptObject
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.entity.SmShare
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 10: the page's JavaScript object "android". */
class JsBridgeTest : AppTestBase() {

    @Test
    fun pageOpensRoutedScreensAndRecharge() {
        val app = RuntimeEnvironment.getApplication()
        // This only records an intent on the shadow application; building the activity from
        // nextStartedActivity hands it the same extras.
        ActivityRouter.startWebViewActivity(app, "", "http://docs.example/index.html")
        val a = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Running posted work lets the page load and the bridge be registered before the web view
        // is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val page = findWebView(a.window.decorView)!!
        val bridge = shadowOf(page).getJavascriptInterface("android") as SmJavascriptObject

        // The second argument is a JSON object whose string fields arrive as intent extras of the
        // started screen.
        bridge.toActivity("smticket://sm.galbedex.com/main", "{\"tab\":\"2\",\"from\":\"web\"}")
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("2", main.getStringExtra("tab"))
        assertEquals("web", main.getStringExtra("from"))

        // another site's page opens no screen
        page.loadUrl("http://other.example/x.html")
        // Once a page from another host is loaded, the same call starts nothing.
        bridge.toActivity("smticket://sm.galbedex.com/main", "{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(a).nextStartedActivity)

        // Even with the other host's page loaded, toPayActivity still starts RechargeActivity.
        bridge.toPayActivity()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RechargeActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun callsReachTheCallbackOnTheMainLooper() {
        val calls = mutableListOf<String>()
        var shared: SmShare? = null
        val bridge = SmJavascriptObject()
        bridge.setCallback(object : SimpleOnWebViewJavascriptInterfaceCallback() {
            private fun record(call: String) {
                // "@main" is appended only when the call runs on the main looper's thread.
                calls += call + if (Looper.myLooper() == Looper.getMainLooper()) "@main" else "@other"
            }
            override fun toWeb(url: String?) = record("toWeb $url")
            override fun toLogin(redirectUrl: String?) = record("toLogin $redirectUrl")
            override fun onCancel() = record("onCancel")
            override fun onWxPayResult(code: String?) = record("onWxPayResult $code")
            // share does not go through record, so its thread is not checked.
            override fun share(shareInfo: SmShare?) { shared = shareInfo }
        })
        val jsThread = Thread {
            bridge.toWeb("http://docs.example/x.html")
            bridge.toLogin("cb")
            bridge.onCancel()
            bridge.onWxPayResult("wx123")
        }
        jsThread.start()
        // After join every bridge call has returned, so an empty list proves each call only posted
        // its work to the main looper.
        jsThread.join()
        assertEquals(emptyList<String>(), calls)
        // Draining the main looper delivers the posted calls in the order they were made.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("toWeb http://docs.example/x.html@main", "toLogin cb@main", "onCancel@main",
            "onWxPayResult wx123@main"), calls)

        // sharetype is a '#'-separated list read as integers.
        bridge.share("{\"sharetype\":\"1#2\"}")
        assertArrayEquals(arrayOf(1, 2), shared!!.shareType)
        // A part that is not a number becomes 0, so "3#qq" gives 3 and 0.
        bridge.share("{\"sharetype\":\"3#qq\"}")
        assertArrayEquals(arrayOf(3, 0), shared!!.shareType)
    }
}
