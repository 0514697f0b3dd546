/*
 * Checks ActivityRouter's URL-to-screen mapping and its start helpers against the intents
 * Robolectric records. The first test resolves each registered route, decodes query parameters
 * into string extras and expects null for an unknown path or a scheme other than smticket. The
 * second starts screens from a plain AppCompatActivity and reads each intent off its shadow,
 * clearing the queue between helpers so each read sees only its own start. The third checks that
 * the router service proxy answers with a default and prefers a registered service; the service is
 * unregistered in finally so the static registration cannot leak into other tests.
 */
package com.dravivio.pet

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.router.RouterUrl
import com.dravivio.module.base.apis.router.SimpleIRouterService
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.login.PhoneLoginActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import com.galbedex.common.webview.OfficeReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class RouterTest : AppTestBase() {

    @Test
    fun everyRegisteredUrlOpensItsScreenWithQueryExtras() {
        val context = RuntimeEnvironment.getApplication()
        // Each route must resolve to exactly this activity class; the URL is the assertion
        // message, so a failure names the route.
        mapOf(
            RouterUrl.MAIN_FRAGMENT_ACTIVITY to MainActivity::class.java,
            RouterUrl.WEBVIEW_ACTIVITY to WebViewActivity::class.java,
            RouterUrl.ACTIVITY_LOGIN_MAIN to PhoneLoginActivity::class.java,
            RouterUrl.ACTIVITY_RECHARGE to RechargeActivity::class.java,
            RouterUrl.ACTIVITY_PDF to OfficeReaderActivity::class.java
        ).forEach { (url, screen) ->
            assertEquals(url, screen.name, ActivityRouter.getIntent(context, url).component!!.className)
        }
        val intent = ActivityRouter.getIntent(context, RouterUrl.WEBVIEW_ACTIVITY + "?url=http%3A%2F%2Fa.example%2F&title=t")
        assertEquals("http://a.example/", intent.getStringExtra("url"))
        assertEquals("t", intent.getStringExtra("title"))
        // An unknown path and another scheme on the same host both give null, not a fallback
        // screen.
        assertNull(ActivityRouter.getIntent(context, "smticket://sm.galbedex.com/nowhere"))
        assertNull(ActivityRouter.getIntent(context, "http://sm.galbedex.com/main"))
    }

    @Test
    fun activityRouterHelpers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts for a result with request code 7: the non-empty a becomes an extra, the empty b
        // is left out, and the intent carries FLAG_ACTIVITY_NEW_TASK.
        ActivityRouter.startActivity(activity, RouterUrl.ACTIVITY_RECHARGE, mapOf("a" to "1", "b" to ""), true, 7)
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, forResult.requestCode)
        assertEquals("1", forResult.intent.getStringExtra("a"))
        assertFalse(forResult.intent.hasExtra("b"))
        assertTrue(forResult.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Clears the recorded starts so the following null check cannot pick up this one.
        shadowOf(activity).clearNextStartedActivities()

        // An unknown route starts nothing and does not throw.
        ActivityRouter.startActivity(activity, "smticket://sm.galbedex.com/nowhere")
        assertNull(shadowOf(activity).nextStartedActivity)

        ActivityRouter.startWebViewActivity(activity, "标题", "http://b.example/")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://b.example/", web.getStringExtra("url"))
        assertEquals("标题", web.getStringExtra("title"))

        // With true, the main screen gets login=true and type calendar, and the calling activity
        // finishes itself.
        ActivityRouter.startMainActivity(activity, true)
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("login", false))
        assertEquals("calendar", main.getStringExtra("type"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun routerServiceProxyAsksRegisteredServices() {
        // The proxy returns a non-null fragment even before the test registers its own service.
        assertNotNull(ActivityRouter.getRouterService().getShoreVideoListFragment(1, 2L))
        val fragment = Fragment()
        val service = object : SimpleIRouterService() {
            override fun getShoreVideoListFragment(aid: Int, secUserId: Long) = fragment
        }
        // Registration is global, so the finally block must undo it even when the assertion fails.
        ActivityRouter.registerFragmentService(service)
        try {
            assertSame(fragment, ActivityRouter.getRouterService().getShoreVideoListFragment(1, 2L))
        } finally {
            ActivityRouter.unRegisterFragmentService(service)
        }
    }
}
