/*
 * Checks MyOrderListActivity's list of a user's paid orders: the texts of an order card, phone
 * masking, the empty view and the retry after a server error. buyMonthCard logs a user in and
 * marks a month-card order paid before the screen opens. Rows are bound asynchronously, so shown
 * waits until a view with the given id exists in the RecyclerView and is visible, and every text
 * check goes through it.
 */
package com.dravivio.pet

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.pet.view.MyOrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class MyOrderTest : AppTestBase() {
    private fun buyMonthCard(phone: String) {
        markPaid(order(loginAs(phone).uid, 0))
    }

    private fun open(): MyOrderListActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(MyOrderListActivity::class.java, Intent(app, MyOrderListActivity::class.java)).setup().get()
    }

    /** The first shown view with this id in the list, once there is one. */
    private fun MyOrderListActivity.shown(id: Int): TextView {
        var view: TextView? = null
        // findViewById on the RecyclerView searches its current children, so the first matching
        // row is the one returned.
        waitUntil { view = mBinding.rv.findViewById(id); view?.visibility == View.VISIBLE }
        return view!!
    }

    /**
     * An EXACTLY spec of the current size remeasures the view without changing its size.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun MyOrderListActivity.account() = shown(R.id.account_tv).text.toString()

    @Test
    fun paidOrderCardAndAuthLink() {
        buyMonthCard("13600000701")
        val a = open()
        // For an 11-digit phone the middle four digits are replaced by "****".
        assertEquals("账号:136****0701", a.account())
        assertEquals("会员类型:月卡", a.shown(R.id.vip_type).text.toString())
        val time = a.shown(R.id.vip_time).text as Spanned
        assertEquals("有效期30天", time.toString())
        // Exactly one colour span exists and it covers only the day count.
        val span = time.getSpans(0, time.length, ForegroundColorSpan::class.java).single()
        assertEquals(a.getColor(R.color.color_ce3d3a), span.foregroundColor)
        assertEquals("30", time.substring(time.getSpanStart(span), time.getSpanEnd(span)))
        assertEquals("状态:有效", a.shown(R.id.account_status).text.toString())
        // The purchase time begins with today's date followed by a space.
        assertTrue(a.shown(R.id.account_pay_time).text.startsWith("购买时间:${LocalDate.now()} "))

        a.shown(R.id.auth_tv).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        // The auth link carries the account's phone as a query parameter.
        assertEquals("http://pet.example/test/user.html?phone=13600000701", next.getStringExtra("url"))
    }

    @Test
    fun shortPhonesAreMasked() {
        // With four digits the first three stay and "****" follows; with three nothing but "****"
        // is shown.
        buyMonthCard("1360")
        assertEquals("账号:136****", open().account())
        buyMonthCard("136")
        assertEquals("账号:****", open().account())
    }

    @Test
    fun noPaidOrderShowsEmptyView() {
        loginAs("13600000702")
        val a = open()
        waitUntil { a.mBinding.rv.findViewById<TextView>(R.id.loading_text)?.text == "暂无订单信息" }
    }

    @Test
    fun serverErrorShowsRetryThatReloads() {
        // The user is set directly, without loginAs, so the server answers this uid with an error.
        UserDataManager.getInstance().setUserSystem(UserSystem().apply { uid = 9_360_000_703; phonenum = "13600000703" })
        val a = open()
        val retry = a.shown(R.id.loading_btn)
        assertEquals("用户不存在", a.shown(R.id.loading_text).text.toString())
        var loads = 0
        // observeForever replays the current result at once, so loads is 1 here and the retry's
        // reply makes it 2.
        a.mViewModel!!.mResult.observeForever { loads++ } // the last result is replayed at once
        retry.performClick()
        // Forcing a layout now shows the loading state the retry set before the reply arrives.
        val rv = a.mBinding.rv // a layout pass now, before the reply can come back on the main looper
        rv.measure(exactly(rv.width), exactly(rv.height))
        rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        // While reloading, the progress bar shows and the retry button is hidden.
        assertEquals(View.VISIBLE, rv.findViewById<View>(R.id.loading_pb).visibility)
        assertEquals(View.GONE, rv.findViewById<View>(R.id.loading_btn).visibility)
        waitUntil { loads == 2 }
        assertEquals("用户不存在", a.shown(R.id.loading_text).text.toString())
    }
}
