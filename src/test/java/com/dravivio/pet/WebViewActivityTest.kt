/*
 * Checks WebViewActivity as a standalone screen. The tests cover how it builds the loaded URL and
 * title, shows inline HTML and handles back presses against WebView history. They also cover
 * calling the page back after a login, returning to the main screen from a fromApp flow and
 * queueing page downloads with the system DownloadManager. Screens are mostly started through
 * ActivityRouter from the application, so the intent is the one real callers build, and then idled
 * so posted loads have run. Results are read from Robolectric's WebView shadow, which records
 * loads, evaluated scripts, history and listeners.
 */
package com.dravivio.pet

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.SmJavascriptObject
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import com.dravivio.module.base.R as BaseR

/** Job 9: the web screen; job 16: downloads started by its page. */
class WebViewActivityTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts through the router with a fixed title, then builds the activity from the intent the
     * application recorded.
     */
    private fun open(url: String): WebViewActivity {
        ActivityRouter.startWebViewActivity(app, "帮助", url)
        return start(shadowOf(app).nextStartedActivity)
    }

    private fun start(intent: Intent) =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches the whole decor view for the WebView, so the helper does not depend on a view id.
     */
    private fun page(a: Activity) = findWebView(a.window.decorView)!!

    @Test
    fun loadsUrlWithParamsTakesTitleAndBackWalksHistory() {
        // The URL's own a=1 survives, and common params such as clientType are appended.
        val a = open("http://docs.example/help.html?a=1")
        val url = Uri.parse(shadowOf(page(a)).lastLoadedUrl)
        assertEquals("http://docs.example/help.html", url.toString().substringBefore("?"))
        assertEquals("1", url.getQueryParameter("a"))
        assertEquals("1", url.getQueryParameter("clientType"))
        // Mixed content stays at never allow.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page(a).settings.mixedContentMode)
        val title = a.findViewById<TextView>(BaseR.id.tv_topbar_title)
        assertEquals("帮助", title.text.toString())
        // the toolbar takes a color value for its background and a color resource for the title
        a.mISmToolbar.setToolBarBackgroundColor(Color.RED)
        assertEquals(Color.RED, (a.findViewById<View>(BaseR.id.sm_toolbar_layout).background as ColorDrawable).color)
        a.mISmToolbar.setToolBarTitle("帮助", BaseR.color.text_33)
        assertEquals(a.getColor(BaseR.color.text_33), title.currentTextColor)
        // A title received from the page replaces the title from the intent.
        shadowOf(page(a)).webChromeClient.onReceivedTitle(page(a), "常见问题")
        assertEquals("常见问题", title.text.toString())

        // Three history entries: the toolbar back button and one back press each go back once, so
        // goBack runs twice and the activity stays; the next back press finishes it.
        listOf("p1", "p2", "p3").forEach { shadowOf(page(a)).pushEntryToHistory(it) }
        a.findViewById<View>(BaseR.id.toolbar_left_ib).performClick()
        a.onBackPressed()
        assertEquals(2, shadowOf(page(a)).goBackInvocations)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun showsGivenHtmlAndClosesWithNothing() {
        val html = "<p>公告</p>"
        // With a data extra and no url, the HTML is loaded directly through loadDataWithBaseURL.
        val a = start(Intent(app, WebViewActivity::class.java).putExtra("data", html))
        assertEquals(html, shadowOf(page(a)).lastLoadDataWithBaseURL.data)
        assertFalse(a.isFinishing)
        // With neither url nor data, the activity finishes at once.
        assertTrue(start(Intent(app, WebViewActivity::class.java)).isFinishing)
    }

    @Test
    fun pageLoginCallsBackOrReloadsWithTheUser() {
        val a = open("http://docs.example/card.html")
        val bridge = shadowOf(page(a)).getJavascriptInterface("android") as SmJavascriptObject
        bridge.toLogin("cb")
        idle()
        val login = shadowOf(a).nextStartedActivityForResult
        // 1011 is the login request code; the later test delivers a result with the same code.
        assertEquals(1011, login.requestCode)
        assertEquals(PhoneLoginActivity::class.java.name, login.intent.component?.className)
        val user = loginAs("13700000311")
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        val script = shadowOf(page(a)).lastEvaluatedJavascript
        // The callback gets the user info as an escaped JSON string that contains the uid.
        assertTrue(script, script.startsWith("javaScript:cb(\"{") && script.contains("\\\"uid\\\":\\\"${user.uid}\\\""))

        // An empty callback name makes the activity reload its page with the user's params
        // instead.
        bridge.toLogin("")
        idle()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        val reloaded = Uri.parse(shadowOf(page(a)).lastLoadedUrl)
        assertEquals("http://docs.example/card.html", reloaded.toString().substringBefore("?"))
        assertEquals("${user.uid}", reloaded.getQueryParameter("uid"))

        // a link to another site does not take the user's uid and phone along
        shadowOf(page(a)).webViewClient.shouldOverrideUrlLoading(page(a), "http://other.example/news.html")
        val other = Uri.parse(shadowOf(page(a)).lastLoadedUrl)
        assertEquals("http://other.example/news.html", other.toString().substringBefore("?"))
        // Neither uid nor phone is added to the URL of the other host.
        assertNull(other.getQueryParameter("uid") ?: other.getQueryParameter("phone"))
    }

    @Test
    fun loginResultBeforeTheWebViewExistsLoadsThePageLater() {
        ActivityRouter.startWebViewActivity(app, "", "http://docs.example/card.html")
        // Only create() runs, so the WebView does not exist yet when the login result arrives.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).create()
        loginAs("13700000312")
        // onActivityResult is not public here, so reflection delivers the result before start.
        WebViewActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(controller.get(), 1011, Activity.RESULT_OK, Intent())
        // Finishing the lifecycle then loads the page, which already carries the phone from that
        // earlier login.
        val a = controller.start().resume().visible().get().also { idle() }
        assertEquals("13700000312", Uri.parse(shadowOf(page(a)).lastLoadedUrl).getQueryParameter("phone"))
    }

    @Test
    fun fromAppFlowReturnsToSecondTab() {
        // fromApp=1 is the same marker the recharge screen's phone-bill URL ends with.
        val a = open("http://docs.example/buy.html?fromApp=1")
        val client = shadowOf(page(a)).webViewClient
        // A page on the same flow stays in the WebView.
        client.shouldOverrideUrlLoading(page(a), "http://docs.example/step2.html")
        assertNull(shadowOf(a).nextStartedActivity)
        // Reaching the hjd.example host ends the flow: the main screen opens with tab 1, the
        // second tab counting from zero.
        client.shouldOverrideUrlLoading(page(a), "http://hjd.example/done.html")
        val main = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("1", main.getStringExtra("tab"))
        // Finishing is delayed, so the clock is advanced one second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(a.isFinishing)
    }

    @Test
    fun pageDownloadsAreEnqueued() {
        val a = open("http://docs.example/files.html")
        val listener = shadowOf(page(a)).downloadListener
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The query string is dropped when naming the file, so this PDF is saved as report.pdf.
        listener.onDownloadStart("http://files.example/docs/report.pdf?v=2", "ua", "", "application/pdf", 2048)
        listener.onDownloadStart("http://files.example/p/cat.png", "ua", "", "image/png", 2L * 1024 * 1024)
        assertEquals(2, downloads.requestCount)
        val pdf = shadowOf(downloads.getRequest(0))
        assertEquals("http://files.example/docs/report.pdf?v=2", pdf.uri.toString())
        // The PDF goes to the app's external Downloads dir and the image to its DCIM dir, each
        // named after the URL's last path segment.
        assertEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf"), File(pdf.destination.path!!))
        assertEquals("application/pdf", pdf.mimeType)
        // 0.inv() has all bits set, so the PDF may use any network type, while the image request
        // is limited to Wi-Fi.
        assertEquals(0.inv(), pdf.allowedNetworkTypes)
        val image = shadowOf(downloads.getRequest(1))
        assertEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "cat.png"), File(image.destination.path!!))
        assertEquals(DownloadManager.Request.NETWORK_WIFI, image.allowedNetworkTypes)
    }
}
