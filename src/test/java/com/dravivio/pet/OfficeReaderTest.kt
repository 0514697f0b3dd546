/*
 * Checks the PDF path end to end with Robolectric: a router URL resolves to the reader screen, the
 * reader shows the title extra and raises a dialog, and the dialog's positive button or the direct
 * ActivityRouter helper hands the file to another app. Both tests write the same cached file and
 * check the outgoing intent through one shared helper, so a change to the provider authority or
 * the MIME type shows up in both. The @Before step must run before any FileProvider lookup in a
 * test.
 */
package com.dravivio.pet

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dravivio.module.base.apis.router.ActivityRouter
import androidx.core.content.FileProvider
import com.dravivio.module.base.widget.SmDefaultDialog
import com.galbedex.common.webview.OfficeReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.dravivio.module.base.R as BaseR

/** Job 12: the office/PDF reader screen. */
class OfficeReaderTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun forgetProviderRoots() {
        // FileProvider keeps its roots in a static cache, but Robolectric gives every test new dirs.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Writes a tiny file with a PDF header into the cache dir; the name matters because
     * assertPdfIntent checks that the URI path ends in /manual.pdf.
     */
    private fun pdf() = File(app.cacheDir, "manual.pdf").apply { writeText("%PDF-1.4") }

    @Test
    fun unreadableFileIsOfferedToAnotherApp() {
        val file = pdf()
        val intent = ActivityRouter.getIntent(app, "smticket://sm.galbedex.com/pdf")
            .putExtra("url", file.path).putExtra("title", "说明书")
        assertEquals(OfficeReaderActivity::class.java.name, intent.component?.className)
        val reader = Robolectric.buildActivity(OfficeReaderActivity::class.java, intent).setup().get()
        // Idles the main looper so posted work, such as showing the dialog, runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("说明书", reader.findViewById<TextView>(BaseR.id.tv_topbar_title).text.toString())

        // The test expects the latest dialog to be an SmDefaultDialog; any other dialog type fails
        // the cast.
        val dialog = ShadowDialog.getLatestDialog() as SmDefaultDialog
        dialog.findViewById<TextView>(BaseR.id.dialog_sm_positive).performClick()
        // The positive button starts the viewing intent from the reader activity itself, so the
        // intent is read from the activity's shadow and not the application's.
        assertPdfIntent(file, shadowOf(reader).nextStartedActivity)
    }

    @Test
    fun otherAppGetsTheFileThroughTheProvider() {
        val file = pdf()
        ActivityRouter.openPdfFileIntent(app, file.path)
        // Called with the application context, so the started intent is recorded on the
        // application's shadow.
        assertPdfIntent(file, shadowOf(app).nextStartedActivity)
    }

    private fun assertPdfIntent(file: File, open: Intent) {
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
        assertEquals("content", open.data?.scheme)
        assertEquals("com.dravivio.pet.SmPdfFileProvider", open.data?.authority)
        assertTrue(open.data.toString(), open.data!!.path!!.endsWith("/manual.pdf"))
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
