/*
 * Checks SmDefaultDialog's button modes, SmProgressDialog's cancel button, and that
 * SmsLoadingProgressDialog disposes its subscription when dismissed. It also checks that
 * SmDialogQueueManager shows one job at a time in put order and skips cancelled jobs. After a
 * job's countdown runs out, the queue shows the next one; the old dialog's dismiss then does not
 * move the queue on.
 */
package com.dravivio.pet

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravivio.module.base.util.ActivityManagerUtil
import com.dravivio.module.base.widget.ISmDialog
import com.dravivio.module.base.widget.SmDefaultDialog
import com.dravivio.module.base.widget.SmDialogQueueManager
import com.dravivio.module.base.widget.SmProgressDialog
import com.galbedex.module.sms.SmsLoadingProgressDialog
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.TimerTask

class DialogTest : AppTestBase() {

    /**
     * Each call builds and starts a new activity, so each dialog has a window of its own.
     */
    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun Dialog.view(id: Int) = findViewById<TextView>(id)

    @Test
    fun defaultDialogButtonModes() {
        val clicked = mutableListOf<Int>()
        val listener = object : SmDefaultDialog.OnClickListener {
            override fun onClick(dialog: Dialog, id: Int) {
                clicked.add(id)
            }
        }
        val two = SmDefaultDialog.Builder(activity()).setTitle("标题").setMessage("内容")
            .setPositiveButton("好", listener).show()
        assertEquals("标题", two.view(R.id.dialog_sm_title).text.toString())
        assertEquals("好", two.view(R.id.dialog_sm_positive).text.toString())
        assertEquals(View.GONE, two.view(R.id.dialog_sm_bottom_1btn).visibility)
        // The listener records the id of the button it was given for, here the positive one.
        two.view(R.id.dialog_sm_positive).performClick()
        assertEquals(listOf(R.id.dialog_sm_positive), clicked)
        // The negative button has no listener, so clicked stays as it was; the check at the end of
        // the test shows this.
        two.view(R.id.dialog_sm_negative).performClick()
        assertFalse(two.isShowing)
        two.view(R.id.dialog_sm_negative).performClick() // a second tap on the closed dialog does nothing

        // without the positive button the single button acts as the negative one
        val negativeOnly = SmDefaultDialog.Builder(activity()).showPositiveButton(false)
            .setNegativeButton("知道了", null).show()
        assertEquals(View.GONE, negativeOnly.view(R.id.dialog_sm_positive).visibility)
        assertEquals("知道了", negativeOnly.view(R.id.dialog_sm_bottom_1btn).text.toString())
        negativeOnly.view(R.id.dialog_sm_bottom_1btn).performClick()
        assertFalse(negativeOnly.isShowing)
        // A second click on the closed dialog's single button must not throw.
        negativeOnly.view(R.id.dialog_sm_bottom_1btn).performClick()

        // without the negative button it acts as the positive one
        val positiveOnly = SmDefaultDialog.Builder(activity()).showNegativeButton(false)
            .setPositiveButton("确认", listener).show()
        positiveOnly.view(R.id.dialog_sm_bottom_1btn).performClick()
        // The single button reports its own id, dialog_sm_bottom_1btn, not the positive id.
        assertEquals(listOf(R.id.dialog_sm_positive, R.id.dialog_sm_bottom_1btn), clicked)
    }

    @Test
    fun progressDialogsShowMessageAndRelease() {
        val progress = SmProgressDialog.Builder(activity()).setMessage("登录中...").show()
        assertTrue(progress.isShowing)
        assertEquals("登录中...", progress.view(R.id.id_tv_loadingmsg).text.toString())
        // The cancel text closes the progress dialog.
        progress.view(R.id.id_tv_loading_cancel).performClick()
        assertFalse(progress.isShowing)

        // An empty Disposable starts undisposed, so isDisposed turns true only if the dialog
        // disposes it.
        val request = Disposables.empty()
        val builder = SmsLoadingProgressDialog.Builder(activity()).setMessage("正在发送")
        val sms = builder.show()
        // The subscription is handed over after show, so it is the dismiss that must release it.
        builder.setSubscription(request)
        assertEquals("正在发送", sms.view(R.id.id_tv_loadingmsg).text.toString())
        sms.dismiss()
        // The looper runs any work the dismiss posted before isDisposed is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(request.isDisposed)
    }

    @Test
    fun queueShowsOneDialogAtATimeInOrder() {
        val activity = activity()
        // The activity is pushed onto the screen manager's stack and popped at the end, so other
        // tests do not see it.
        ActivityManagerUtil.getScreenManager().pushActivity(activity)
        val shown = mutableListOf<String>()
        fun job(name: String) = object : SmDialogQueueManager.DialogJob() {
            override fun onShow(context: Activity): ISmDialog {
                shown.add(name)
                return SmDefaultDialog.Builder(context).setMessage(name).create()
            }
        }
        val first = job("first")
        val cancelled = job("cancelled")
        val last = job("last")
        val queue = SmDialogQueueManager.getInstance()
        queue.put(first)
        queue.put(cancelled)
        queue.put(last)
        // The job is cancelled before the looper runs, so only first has been shown when the queue
        // is checked.
        cancelled.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first"), shown)

        // Removing the shown job lets the queue go on; cancelled is skipped and last is shown.
        queue.remove(first)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "last"), shown)
        // The singleton queue is emptied so later tests start without leftover jobs.
        queue.remove(last)
        ActivityManagerUtil.getScreenManager().popActivity(activity)
    }

    @Test
    fun queueTimeoutShowsTheNextAndTheOldDialogsDismissKeepsItCurrent() {
        val activity = activity()
        ActivityManagerUtil.getScreenManager().pushActivity(activity)
        // mutableMapOf keeps insertion order, so the keys list records the order in which the
        // dialogs were created.
        val dialogs = mutableMapOf<String, Dialog>()
        fun job(name: String) = object : SmDialogQueueManager.DialogJob() {
            override fun onShow(context: Activity): ISmDialog =
                SmDefaultDialog.Builder(context).setMessage(name).create().also { dialogs[name] = it }
        }
        val queue = SmDialogQueueManager.getInstance()
        val last = job("c")
        queue.put(job("a"))
        queue.put(job("b"))
        shadowOf(Looper.getMainLooper()).idle()
        // a's 60 s countdown runs out while its dialog stays open: b is shown
        val countDown = SmDialogQueueManager::class.java.getDeclaredField("countDownTask").apply { isAccessible = true }
        (countDown.get(null) as TimerTask).run()
        shadowOf(Looper.getMainLooper()).idle()
        // c is queued while b is the dialog being shown.
        queue.put(last)
        // Dismissing a, which the queue has already passed, must not show c; only a and b exist so
        // far.
        dialogs["a"]!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b"), dialogs.keys.toList())
        // Dismissing b, the current dialog, lets the queue show c.
        dialogs["b"]!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b", "c"), dialogs.keys.toList())
        queue.remove(last)
        ActivityManagerUtil.getScreenManager().popActivity(activity)
    }
}
