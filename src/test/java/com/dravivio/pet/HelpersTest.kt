/*
 * Pins down the rules of the app's string helpers, of SmHttpClient.addAndroidCheck and of
 * WebViewDelegate.getUrlWithParams by running them against the Robolectric test application. The
 * query helper splits a built url back into its parameters and fails when a name repeats, so each
 * url test checks both which parameters are present and that none was added twice. The url tests
 * call addAndroidCheck directly first, then compare getUrlWithParams with it for a guest, and
 * finally log a user in to see which pages receive that user's parameters.
 */
package com.dravivio.pet

import android.net.Uri
import android.provider.Settings
import com.dravivio.module.base.apis.web.WebViewDelegate
import com.dravivio.module.base.net.SmHttpClient
import com.dravivio.module.base.util.StringUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class HelpersTest : AppTestBase() {
    /**
     * A getter, so the application is read again on each use rather than held from an earlier
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The query of a url as name -> value, each name once. */
    private fun query(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        val names = uri.queryParameterNames
        // queryParameterNames collapses repeated names, so counting the non-empty '&' pieces of
        // the raw query catches duplicates: "a=1&a=2" has one name but two pieces and fails here.
        assertEquals(names.size, uri.query!!.split("&").count { it.isNotEmpty() })
        return names.associateWith { uri.getQueryParameter(it)!! }
    }

    @Test
    fun stringUtilRules() {
        assertTrue(StringUtil.isMobileNO("13800004101"))
        assertTrue(StringUtil.isMobileNO(" 138000 "))
        assertFalse(StringUtil.isMobileNO("12345"))
        assertFalse(StringUtil.isMobileNO("1380000410a"))
        assertFalse(StringUtil.isMobileNO(null))

        // Names with an empty value, with no '=' or with an empty name are all dropped, and the
        // value is percent-decoded as UTF-8.
        assertEquals(mapOf("a" to "1", "d" to "中"),
            StringUtil.getParametersFromUrl("http://h/p?a=1&b=&c&=x&d=%E4%B8%AD"))
        assertTrue(StringUtil.getParametersFromUrl("http://h/p").isEmpty())
        // Unlike getParametersFromUrl, a bare name is kept with an empty value, and "c=2=3" keeps
        // only the text before the second '='.
        assertEquals(mapOf("a" to "1", "b" to "", "c" to "2"), StringUtil.urlRequest("smticket://h/p?a=1&b&c=2=3"))
        // With no query the result is null, where getParametersFromUrl gives an empty map.
        assertNull(StringUtil.urlRequest("smticket://h/p"))

        // The name is the path's last segment, so a '/' inside the query does not move the cut.
        assertEquals("file.apk", StringUtil.getNameFromUrl("http://h/dir/file.apk?x=/y"))
        assertEquals("name", StringUtil.getNameFromUrl("name"))
        assertEquals("", StringUtil.getNameFromUrl(null))

        assertEquals(42, StringUtil.integerValueOf("42", 0))
        // Every one of these falls back to the default, including a negative number and
        // Int.MAX_VALUE.
        for (bad in listOf("-1", "2147483647", "1.5", "abc", "", null)) assertEquals(-9, StringUtil.integerValueOf(bad, -9))

        // The leading space is trimmed, leaving two characters inside the 2..4 range; the next
        // case fails because three characters exceed a maximum of 2.
        assertTrue(StringUtil.chinaSimple(" 张三", 2, 4))
        assertFalse(StringUtil.chinaSimple("张三丰", 1, 2))
        assertTrue(StringUtil.isEmail("li_si-2@mail.com.cn"))
        var email: Boolean? = null
        // The call runs on a daemon thread joined for at most 5 s, so a match that takes too long
        // fails the test instead of hanging the run.
        val check = Thread { email = StringUtil.isEmail("a".repeat(40) + "!") }.apply { isDaemon = true; start(); join(5000) }
        assertFalse("isEmail still running", check.isAlive)
        assertEquals(false, email)

        // md5 gives lowercase hex; the first value is the well-known digest of the empty string.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtil.md5(""))
        assertEquals("81dc9bdb52d04dc20036dbd8313ed055", StringUtil.md5("1234"))
    }

    @Test
    fun addAndroidCheckKeepsOwnAddsCommonDropsHashAndEmpty() {
        // ANDROID_ID is emptied so the call runs without a device id; the imei assertion below
        // expects that parameter to be left out.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "")
        val url = SmHttpClient.addAndroidCheck(app, "http://h/p?a=1&b=x#y&clientType=9")
        assertTrue(url, url.startsWith("http://h/p?") && url.endsWith("&"))
        val q = query(url)
        assertEquals("1", q["a"])
        // '#' is removed rather than starting a fragment, so "x#y" comes back as "xy" and the
        // clientType after it is still read as a parameter.
        assertEquals("xy", q["b"])
        // The page's own clientType=9 comes back as 1.
        assertEquals("1", q["clientType"])
        assertEquals("com.dravivio.pet", q["packname"])
        assertEquals("default", q["channel"])
        assertTrue(q.containsKey("versioncode") && q.containsKey("mobile"))
        assertFalse(url, q.containsKey("imei"))
        // An empty url gives an empty result with no parameters added.
        assertEquals("", SmHttpClient.addAndroidCheck(app, ""))
    }

    @Test
    fun urlWithParamsForGuestAndUser() {
        // A url with the app's own scheme is returned unchanged.
        assertEquals("smticket://sm.galbedex.com/main?tab=1",
            WebViewDelegate.getUrlWithParams(app, "smticket://sm.galbedex.com/main?tab=1"))
        val guest = WebViewDelegate.getUrlWithParams(app, "http://h/p?a=1")
        // For a guest the result is exactly what addAndroidCheck gives.
        assertEquals(SmHttpClient.addAndroidCheck(app, "http://h/p?a=1"), guest)
        assertFalse(query(guest).containsKey("uid"))

        val user = loginAs("13800004102")
        val q = query(WebViewDelegate.getUrlWithParams(app, "http://docs.example/p?a=1"))
        assertEquals(user.uid.toString(), q["uid"])
        assertEquals("13800004102", q["phone"])
        // A phone already in the page url wins over the logged-in user's phone.
        val own = WebViewDelegate.getUrlWithParams(app, "http://docs.example/p?a=1&phone=777")
        assertEquals("777", query(own)["phone"])
        // another site's page gets the common params, not the user's
        val other = query(WebViewDelegate.getUrlWithParams(app, "http://h/p?a=1"))
        // Neither user parameter is added for that host even though a user is logged in.
        assertFalse(other.containsKey("uid") || other.containsKey("phone"))
    }
}
