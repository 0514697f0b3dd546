/*
 * Covers the path from SplashActivity into MainActivity, the main screen's tab switching and the
 * client lookup in ModuleClientManager. The splash test advances the main looper in steps to pin
 * down when the main screen is started, then builds MainActivity from that intent and checks the
 * default tab, the tab colours and icons, and the routes and JavaScript objects the modules
 * registered. The tab test logs a user in, switches tabs both by clicking and by new intents, and
 * marks an order paid between them to see that a tab intent reloads the user before switching.
 */
package com.dravivio.pet

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.WebViewDelegate
import com.dravivio.module.base.module.BaseClient
import com.dravivio.module.base.module.ModuleClientManager
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.MainMeFragment
import com.dravivio.pet.view.MainSenceFragment
import com.dravivio.pet.view.MainVIPFragment
import com.dravivio.pet.view.SplashActivity
import com.galbedex.common.webview.OfficeReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MainScreenTest : AppTestBase() {

    /**
     * single fails on zero or several visible fragments, so it also proves the other tabs are
     * hidden.
     */
    private fun MainActivity.visibleFragment(): Fragment =
        supportFragmentManager.fragments.single { it.isVisible }

    private fun MainActivity.tab(id: Int) = findViewById<TextView>(id)

    /**
     * Index 1 of compoundDrawables is the top drawable; its shadow reports the resource it was
     * created from.
     */
    private fun TextView.topIconRes() = shadowOf(compoundDrawables[1]).createdFromResId

    @Test
    fun splashHandsOverToMainWithVipTabAndModulesRegistered() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing is started at 1400 ms but MainActivity is by 1500 ms, which bounds the splash
        // delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash finishes only after a further delay, not together with starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.visibleFragment() is MainVIPFragment)
        // The selected tab uses text_736ee2 and an unselected tab uses sm_content.
        assertEquals(main.getColor(R.color.text_736ee2), main.tab(R.id.tab1).currentTextColor)
        assertEquals(main.getColor(R.color.sm_content), main.tab(R.id.tab2).currentTextColor)
        assertEquals(R.drawable.tabbar_ico_vip_select, main.tab(R.id.tab1).topIconRes())
        // both modules were found and registered their routes and web parts
        assertEquals(OfficeReaderActivity::class.java.name,
            ActivityRouter.getIntent(main, "smticket://sm.galbedex.com/pdf").component!!.className)
        // The registered module's route resolves to OfficeReaderActivity and its JavaScript object
        // named "android" is in the web list.
        assertTrue(WebViewDelegate.getWebJavaScriptList().any { it.name == "android" })
    }

    /**
     * Has a no-argument constructor and a second one taking a String, so ModuleClientManager.of
     * must pick the no-argument one.
     */
    class TwoConstructorsClient() : BaseClient<Any>() {
        constructor(name: String) : this()
        override fun injectPageRouter(tableMap: MutableMap<String, Class<*>>) {}
        override fun getModelIMPLClass() = Any::class.java
    }

    @Test
    fun unregisteredClientIsMadeWithItsNoArgumentConstructor() {
        // The class was never registered, so of has to build an instance itself.
        assertTrue(ModuleClientManager.of(TwoConstructorsClient::class.java) is TwoConstructorsClient)
    }

    @Test
    fun tabsSwitchAndTabIntentRefreshesUser() {
        val user = loginAs("13100000001")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        main.tab(R.id.tab3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.visibleFragment() is MainMeFragment)
        assertEquals(main.getColor(R.color.text_736ee2), main.tab(R.id.tab3).currentTextColor)
        assertEquals(main.getColor(R.color.sm_content), main.tab(R.id.tab1).currentTextColor)
        assertEquals(R.drawable.tabbar_ico_my_selected, main.tab(R.id.tab3).topIconRes())
        assertEquals(R.drawable.tabbar_ico_vip_unselected, main.tab(R.id.tab1).topIconRes())

        // the server now knows a paid order; the tab intent reloads the user before switching
        markPaid(order(user.uid, 0))
        // newIntent hands the intent to the running activity instead of starting a new one.
        controller.newIntent(ActivityRouter.getIntent(main, "smticket://sm.galbedex.com/main?tab=1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.visibleFragment() is MainSenceFragment)
        // The user reload finishes asynchronously, so this waits for orderstatus to turn 1.
        waitUntil { UserDataManager.getInstance().userSystem.orderstatus == 1 }
        assertEquals("月卡", UserDataManager.getInstance().userSystem.cardtype)

        controller.newIntent(ActivityRouter.getIntent(main, "smticket://sm.galbedex.com/main?tab=3"))
        shadowOf(Looper.getMainLooper()).idle()
        // tab=3 in an intent leaves MainSenceFragment shown, although clicking the third tab
        // showed MainMeFragment.
        assertTrue(main.visibleFragment() is MainSenceFragment)
    }
}
