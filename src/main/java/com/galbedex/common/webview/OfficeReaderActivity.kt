/*
 * Shows a document, whose path comes from the intent, in a TbsReaderView that fills the container
 * layout, with the toolbar titled from the intent's title extra. Before opening the file, its type
 * is taken from the text after the last slash and the last dot, then checked with preOpen. If the
 * reader rejects the type, a dialog offers to open the file in another app through ActivityRouter,
 * and the toolbar button does the same at any time. The reader view is stopped when the activity
 * is destroyed.
 */
package com.galbedex.common.webview

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.util.AppUtil
import com.dravivio.module.base.widget.SmDefaultDialog
import com.galbedex.common.webview.databinding.ActivityPdfWebviewBinding
import com.tencent.smtt.sdk.TbsReaderView

class OfficeReaderActivity : BaseVmActivity<ActivityPdfWebviewBinding, BaseViewModel>() {

    private var openIv: ImageView? = null
    private var pdfFileUrl: String = ""

    private var mTbsReaderView: TbsReaderView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_pdf_webview
    }

    override fun onSmViewCreated(savedInstanceState: Bundle?) {
        openIv = mBinding.pdfOtherOpen
        var title = intent?.getStringExtra("title")
        mISmToolbar.setToolBarTitle(title)
        // A missing url extra becomes an empty string. That parses to a timestamp name with no
        // dot, so the format equals the whole timestamp.
        pdfFileUrl = intent?.getStringExtra("url") ?: ""

        openIv?.setOnClickListener {
            ActivityRouter.openPdfFileIntent(this, pdfFileUrl)
        }

        val mBundle = Bundle()
        mBundle.putString("filePath", pdfFileUrl)
        // openFile reads the filePath and tempPath keys from this bundle, and the temp path points
        // at the app cache directory.
        mBundle.putString("tempPath", AppUtil.getCacheDir(this))
        val mPdfRootLayout: FrameLayout = findViewById(R.id.container)
        // The callback ignores every event the reader reports.
        mTbsReaderView = TbsReaderView(this) { _, _, _ -> }
        mTbsReaderView?.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        mPdfRootLayout.addView(mTbsReaderView)
        // Example: a path ending in files/report.docx gives the name report.docx and the format
        // docx, and openFile runs only if preOpen accepts docx.
        if (mTbsReaderView?.preOpen(parseFormat(parseName(pdfFileUrl)), true) == true) {
            mTbsReaderView?.openFile(mBundle)
        } else {
            // The reader can't show this file type: offer to open it in another app
            SmDefaultDialog.Builder(this)
                    .setMessage(getString(R.string.sm_error_open_word_failed))
                    .setNegativeButton(getString(R.string.msg_cancel), null)
                    .setPositiveButton(getString(R.string.msg_confirm), object : SmDefaultDialog.OnClickListener {
                        override fun onClick(dialog: Dialog?, id: Int) {
                            dialog?.dismiss()
                            ActivityRouter.openPdfFileIntent(this@OfficeReaderActivity, pdfFileUrl)
                        }
                    })
                    .show()
        }

    }

    private fun parseFormat(fileName: String): String {
        // With no dot, lastIndexOf returns -1 and the +1 makes it 0, so the whole name is returned
        // as the format.
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    private fun parseName(url: String): String {
        var fileName: String? = null
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1)
        } catch (e: Throwable) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis().toString()
            }
            throw e
        }
        // A url ending in a slash gives an empty name. The current time in milliseconds is used in
        // its place, so the returned name is never empty.
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis().toString()
        }
        return fileName!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader view added in onSmViewCreated once the base class teardown has run.
        mTbsReaderView?.onStop()
    }

}
