/*
 * Checks the web pages hosted by MainActivity's tabs. The tests cover the URL each tab loads, with
 * common params and, after login, the user's phone, uid and status. They also cover the bridge's
 * login call that returns user info to a page callback, and the link handling, pull-to-refresh and
 * reload on the tab's WebView. Each test starts MainActivity from its router URL and idles the
 * main looper so the first tab's fragment has loaded. The WebView is looked up inside the current
 * fragment's view, so lookups follow tab switches.
 */
package com.dravivio.pet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.SmJavascriptObject
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.util.GsonSingleton
import com.dravivio.pet.view.BrowserFragment
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.login.PhoneLoginActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import com.google.gson.reflect.TypeToken
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 3: the VIP and scenic tabs' web pages inside MainActivity. */
class WebTabsTest : AppTestBase() {
    private val vipBase = "http://media.example/m/200519/shanxi/926000000/"

    /**
     * Idles after setup so fragment creation and the first page load have run before any URL is
     * read.
     */
    private fun startMain(): MainActivity {
        val intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "smticket://sm.galbedex.com/main")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Reads currentFragment on each call, so after a tab click it returns the newly shown tab's
     * WebView.
     */
    private fun tabPage(main: MainActivity) = findWebView(main.currentFragment!!.view)!!

    @Test
    fun tabsLoadPagesWithCommonParamsAndTheUser() {
        val main = startMain()
        // As a guest the page gets common params such as clientType=1 but no phone.
        val guest = Uri.parse(shadowOf(tabPage(main)).lastLoadedUrl)
        assertEquals(vipBase, guest.toString().substringBefore("?"))
        assertEquals("1", guest.getQueryParameter("clientType"))
        assertNull(guest.getQueryParameter("phone"))

        val user = loginAs("13700000301")
        // Logging in updates the user live data; idling lets the tab reload its page with the
        // user's params.
        shadowOf(Looper.getMainLooper()).idle()
        val vip = Uri.parse(shadowOf(tabPage(main)).lastLoadedUrl)
        assertEquals(vipBase, vip.toString().substringBefore("?"))
        assertEquals("13700000301", vip.getQueryParameter("phone"))
        assertEquals("2", vip.getQueryParameter("status"))
        assertEquals("${user.uid}", vip.getQueryParameter("uid"))
        assertEquals("com.dravivio.pet", vip.getQueryParameter("packname"))

        // tab2 loads a different base URL but carries the same phone and clientType.
        main.findViewById<View>(R.id.tab2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scenic = Uri.parse(shadowOf(tabPage(main)).lastLoadedUrl)
        assertEquals("http://portal.example/app/index.html", scenic.toString().substringBefore("?"))
        assertEquals("13700000301", scenic.getQueryParameter("phone"))
        assertEquals("1", scenic.getQueryParameter("clientType"))
    }

    @Test
    fun pageLoginCallsBackWithTheUser() {
        val main = startMain()
        val page = tabPage(main)
        val bridge = shadowOf(page).getJavascriptInterface("android") as SmJavascriptObject
        // The page asks to log in with the callback name cb, which starts the login screen for a
        // result.
        bridge.toLogin("cb")
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(PhoneLoginActivity::class.java.name, login.intent.component?.className)

        val user = loginAs("13700000302")
        // Returning RESULT_OK makes the page evaluate cb with the user info as an escaped JSON
        // string.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(page).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javaScript:cb(\"") && script.endsWith("\")"))
        // Strips the call wrapper and unescapes the quotes to get the JSON; uid, phone and status
        // all arrive as strings.
        val json = script.removePrefix("javaScript:cb(\"").removeSuffix("\")").replace("\\\"", "\"")
        val info: Map<String, String> = GsonSingleton.getInstance()
            .fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        assertEquals(mapOf("uid" to "${user.uid}", "phone" to "13700000302", "status" to "0"), info)
    }

    @Test
    fun linksStayOrOpenScreensAndPullReloads() {
        val main = startMain()
        val page = tabPage(main)
        val first = shadowOf(page).lastLoadedUrl
        val client = shadowOf(page).webViewClient

        // A link under the same base stays in this WebView and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(page, "$vipBase?page=2"))
        assertEquals("$vipBase?page=2", shadowOf(page).lastLoadedUrl)
        assertNull(shadowOf(main).nextStartedActivity)

        // An smticket link is routed to its screen and still counts as handled.
        assertTrue(client.shouldOverrideUrlLoading(page, "smticket://sm.galbedex.com/recharge"))
        assertEquals(RechargeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // A link to another host opens in a new WebViewActivity and leaves this page on its last
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://other.example/news.html"))
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("http://other.example/news.html", web.getStringExtra("url"))
        assertEquals("$vipBase?page=2", shadowOf(page).lastLoadedUrl)

        val ptr = main.currentFragment!!.view!!.findViewById<PtrFrameLayout>(R.id.refreshLayout)
        // Reports progress 100, after which the pull-to-refresh layout must be enabled.
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        assertTrue(ptr.isEnabled)
        // Pull-to-refresh reloads the first URL the tab loaded, not the later ?page=2 link.
        ptr.autoRefresh(true)
        assertEquals(first, shadowOf(page).lastLoadedUrl)

        BrowserFragment.getInstance(vipBase).refresh() // before its web view exists: nothing to reload
    }
}
