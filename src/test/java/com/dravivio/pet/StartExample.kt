/*
 * Runs the app's start path without a device. It builds the splash screen and advances the main
 * looper clock two seconds so the delayed hand-off fires. It then builds the main screen from the
 * intent the splash started and prints its tabs and the page they load. It asserts nothing: it
 * prints the state rather than checking it.
 */
package com.dravivio.pet

import android.os.Looper
import android.widget.TextView
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: plays the host, starts the app's launcher screen, lets the splash
 * hand over and prints what the main screen shows. Run with `mvn test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Started ${splash.application.javaClass.simpleName} and ${splash.javaClass.simpleName}")
        // 2000 ms covers the splash delay; a shorter idle would leave no started intent to build
        // the main screen from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        val next = shadowOf(splash).nextStartedActivity
        println("After 1.5 s the splash opens ${next.component?.shortClassName} (splash finishing: ${splash.isFinishing})")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A tab counts as selected when its text color equals this active color.
        val active = main.getColor(R.color.text_736ee2)
        listOf(R.id.tab1, R.id.tab2, R.id.tab3).forEach {
            val tab = main.findViewById<TextView>(it)
            println("Tab \"${tab.text}\"" + if (tab.currentTextColor == active) "  <- selected" else "")
        }
        // Searches the whole window for a WebView and prints null when none is found.
        val webView = AppTestBase.findWebView(main.window.decorView)
        println("The selected tab shows the page ${webView?.let { shadowOf(it).lastLoadedUrl }}")
    }
}
