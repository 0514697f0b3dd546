/*
 * Exercises PhoneLoginActivity: checking the phone before an SMS code is requested, the code
 * countdown, SMS login and the agreement links. Most checks read the toast that a click produced;
 * toastAfter resets the recorded toasts first so that an older toast cannot satisfy the wait. The
 * SMS login test reads the code the stub server sent and, after logging in, checks the user both
 * in UserDataManager and in the database table. Because the countdown outlives a single test,
 * endCountdown moves the main looper past it after every test.
 */
package com.dravivio.pet

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.db.DBCommonSession
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.simple.PrivacyClickSpan
import com.dravivio.pet.view.login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTestBase() {
    private fun open() = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
    private fun Activity.phone() = findViewById<EditText>(R.id.login_phone_et)
    private fun Activity.code() = findViewById<EditText>(R.id.login_sms_code)
    private fun Activity.codeTv() = findViewById<TextView>(R.id.code_tv)
    private fun Activity.ok() = findViewById<Button>(R.id.login_ok_btn)

    /**
     * The toast may appear only after asynchronous work, so this waits until one exists and
     * returns its text.
     */
    private fun toastAfter(click: () -> Unit): String? {
        ShadowToast.reset()
        click()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** NumberCodeManager is a singleton: let a started countdown run out even when a test fails. */
    @After
    fun endCountdown() {
        // 61 s is one second more than the 60 s the countdown label starts from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
    }

    @Test
    fun phoneIsCheckedBeforeAskingForACode() {
        val a = open()
        // With an empty phone field the code request is refused with a toast.
        assertEquals("请输入手机号码", toastAfter { a.codeTv().performClick() })
        // A letter inside the number fails the format check; the code view stays enabled because
        // no countdown was started.
        a.phone().setText("13500a0001")
        assertEquals(a.getString(R.string.phone_number_format_error_please_re_enter),
            toastAfter { a.codeTv().performClick() })
        assertTrue(a.codeTv().isEnabled)
    }

    @Test
    fun smsCodeLoginStoresUserAndReturnsOk() {
        val phone = "13500000002"
        val a = open()
        a.phone().setText(phone)
        // A phone alone enables the ok button, so a missing code is reported by a toast rather
        // than by a disabled button.
        assertTrue(a.ok().isEnabled)
        assertEquals("请获取验证码", toastAfter { a.ok().performClick() })

        a.codeTv().performClick()
        // The code view is disabled once the request is handled and the countdown begins.
        waitUntil { !a.codeTv().isEnabled }
        assertEquals("60s后重新获取", a.codeTv().text.toString())
        // The stub answers with the code it sent under "data".
        val sent = stub("http://sms-api.example/sms/outbox?phone=$phone")["data"] as String
        assertEquals("请填写验证码", toastAfter { a.ok().performClick() })

        // Picks a code that is sure to differ from the one sent.
        a.code().setText(if (sent == "0000") "1111" else "0000")
        assertEquals("验证码错误", toastAfter { a.ok().performClick() })
        // A wrong code keeps the screen open.
        assertFalse(a.isFinishing)

        a.code().setText(sent)
        assertTrue(a.ok().isEnabled)
        a.ok().performClick()
        waitUntil { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(phone, UserDataManager.getInstance().userSystem.phonenum)
        // The session is released in finally so a failed assertion does not leave it open.
        val session = DBCommonSession<UserSystem>(a.application, UserSystem::class.java)
        try {
            // Exactly one stored user, holding this phone.
            assertEquals(listOf(phone), session.selectAll().map { it.phonenum })
        } finally {
            session.releaseHelper()
        }
        // the countdown ends and the code view is usable again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // After the full countdown the code view can be used again.
        assertTrue(a.codeTv().isEnabled)
    }

    @Test
    fun agreementLinksOpenUsageAndPrivacyPages() {
        val a = open()
        val text = a.findViewById<TextView>(R.id.login_agreement).text as Spanned
        // Both links are PrivacyClickSpan instances; the text each covers tells them apart.
        val spans = text.getSpans(0, text.length, PrivacyClickSpan::class.java)
        assertEquals(listOf("《使用协议》", "《隐私声明》"),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        val urls = spans.map {
            // Calling onClick directly, without a touch, is enough to start the web page.
            it.onClick(a.findViewById(R.id.login_agreement))
            val next = shadowOf(a).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            next.getStringExtra("url")
        }
        // The usage link opens UER_URL and the privacy link PRIVACY_URL, in the order the spans
        // were returned.
        assertEquals(listOf(ActivityRouter.UER_URL, ActivityRouter.PRIVACY_URL), urls)
    }
}
