package com.dravivio.pet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LiveData
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.net.ResponseData
import com.dravivio.module.base.util.GsonSingleton
import com.dravivio.pet.view.vm.MainModeImpl
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * Base of the tests: the app runs as its manifest starts it (SmApp), nobody is logged in, and
 * the stub server (started by the build) answers the app's hosts through the proxy settings.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    @Before
    fun startClean() {
        awaitStubServer()
        // Each test starts logged out, whatever the last one left behind.
        UserDataManager.getInstance().logout()
    }

    /** Runs the main looper until condition holds; network replies arrive on other threads. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idles first so that replies already posted run before condition is checked; the
            // deadline is only checked after a failed condition.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Observes live until its first value arrives. */
    fun <T> await(live: LiveData<ResponseData<T>>): ResponseData<T> {
        var result: ResponseData<T>? = null
        // observeForever needs no lifecycle owner, so this works outside any activity.
        live.observeForever { result = it }
        waitUntil { result != null }
        return result!!
    }

    /** Logs phone in on the stub server through the app's own API client and stores the user. */
    fun loginAs(phone: String): UserSystem {
        // data!! fails the test when the login reply carries no user.
        UserDataManager.getInstance().setUserSystem(await(MainModeImpl().login(phone)).data!!)
        return UserDataManager.getInstance().userSystem
    }

    /** Orders a card for uid through the stub server's payzfb (typeid 0 month, 1 year); its number. */
    fun order(uid: Long, typeid: Int): String =
        (stub("http://pet-api.example/payzfb", "uid=$uid&price=1990&typeid=$typeid")["content"] as String)
            .substringAfter("out_trade_no=").substringBefore("&")

    /** A test's own call: the stub server marks the order paid. */
    fun markPaid(ordernum: String) {
        stub("http://pet-api.example/stub/markpaid", "ordernum=$ordernum")
    }

    /** A request of the test's own to the stub server (test-only endpoints), answered as JSON. */
    fun stub(url: String, form: String? = null): Map<String, Any?> {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (form != null) {
            // doOutput makes HttpURLConnection send a POST; without a form the request is a GET.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        // A reply status of 400 or above makes inputStream throw, which fails the test.
        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        // Gson reads JSON numbers into such a Map as Double, so callers must cast accordingly.
        @Suppress("UNCHECKED_CAST")
        return GsonSingleton.getInstance().fromJson(body, Map::class.java) as Map<String, Any?>
    }

    companion object {
        /** The first WebView in view's tree. */
        fun findWebView(view: View?): WebView? {
            if (view is WebView) return view
            // Searches depth-first in child order; the first WebView found wins.
            if (view is ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
            return null
        }

        private fun awaitStubServer() {
            // The stub server listens on the proxy port given to the JVM, or 8377 when none is
            // set.
            val port = Integer.getInteger("http.proxyPort", 8377)
            val end = System.currentTimeMillis() + 30000
            while (true) {
                try {
                    // Connecting and closing only proves that something listens; retried every 100
                    // ms for up to 30 s.
                    Socket("127.0.0.1", port).close()
                    return
                } catch (e: Exception) {
                    assertTrue("stub server not listening on $port", System.currentTimeMillis() < end)
                    Thread.sleep(100)
                }
            }
        }
    }
}
