package com.dravivio.pet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.pet.view.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AboutUsTest : AppTestBase() {
    @Test
    fun versionPagesAndChannel() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val versionName = a.packageManager.getPackageInfo(a.packageName, 0).versionName
        assertEquals("1.0.0", versionName)
        assertEquals(a.getString(R.string.version_name, versionName),
            a.findViewById<TextView>(R.id.tv_version_name).text.toString())

        val list = a.findViewById<RecyclerView>(R.id.about_list)
        // The main looper is run so the RecyclerView lays out its rows; otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        val pages = (0..1).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so each row's click is
            // checked against its own intent.
            val next = shadowOf(a).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            row.findViewById<TextView>(R.id.item_title).text.toString() to next.getStringExtra("url")
        }
        assertEquals(listOf("《使用协议》" to ActivityRouter.UER_URL, "《隐私声明》" to ActivityRouter.PRIVACY_URL), pages)

        a.findViewById<TextView>(R.id.about_copy_right).performClick()
        assertEquals("default", ShadowToast.getTextOfLatestToast())
    }
}
