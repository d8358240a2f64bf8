/*
 * Shows a bundled PDF policy screen. start packs the PDF file name and a title into intent extras.
 * onCreate reads them back and puts a new PdfViewFragment built from them into R.id.container.
 */
package com.ralvevex.app3682.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val intent = Intent(context, PoliciesActivity::class.java).apply {
                putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
                putExtra(TITLE_EXTRA, title)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)
        // Missing extras fall back to empty strings, so the fragment gets non-null arguments even
        // when the activity was not opened through start.
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PdfViewFragment.newInstance(pdfFileName, title), PdfViewFragment.TAG)
            .commitAllowingStateLoss()
    }
}
