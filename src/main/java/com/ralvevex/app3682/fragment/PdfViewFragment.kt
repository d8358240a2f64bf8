/*
 * Downloads a PDF by name through the host activity's FileRepository, saves the response to a
 * file, and shows it in pdfView. progressBar is hidden on success and on failure. onAttach takes
 * the repository and the brand colour source from the activity. onViewCreated starts the download
 * and keeps its Job. onDestroyView cancels that Job when the view is torn down. The title from the
 * arguments is applied to the activity on every resume.
 */
package com.ralvevex.app3682.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.util.saveResponseToFile

import java.io.File

import kotlinx.android.synthetic.main.fragment_pdf_view.*
import kotlinx.coroutines.Job

class PdfViewFragment : Fragment() {

    companion object {
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"
        /**
         * Used as the transaction tag when a host places this fragment, as PoliciesActivity does.
         */
        val TAG: String = PdfViewFragment::class.java.simpleName

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            return PdfViewFragment().apply {
                arguments = Bundle().apply {
                    putString(PDF_FILE_NAME_EXTRA, pdfFileName)
                    putString(TITLE_EXTRA, title)
                }
            }
        }
    }

    private lateinit var fileRepository: FileRepository
    private var downloadFileJob: Job? = null
    private lateinit var menuController: BaseContract

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host activity implements BaseContract, so
        // only such activities can host this fragment.
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar.setColor(menuController.brandColor)
        // Both assertions throw if the fragment was not created through newInstance with a file
        // name.
        val fileName = arguments!!.getString(PDF_FILE_NAME_EXTRA)!!
        // The returned Job is stored for onDestroyView. The first lambda gets the response; the
        // second handles failure by only hiding the progress bar.
        downloadFileJob = fileRepository.downloadFile(fileName, Job(),
            {
                // Writes the response through saveResponseToFile under the literal name and opens
                // the returned path. A null path throws at the assertion, and so does context if
                // the fragment is detached when this runs.
                val file = File(saveResponseToFile(context!!, "businessTermsOfUse.pdf", it)!!)
                pdfView.fromFile(file)
                    .load()
                progressBar.visibility = View.GONE
            },
            { _, _ ->
                progressBar.visibility = View.GONE
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is reapplied whenever the screen returns to the
        // foreground. A missing argument sets a null title.
        activity?.title = arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The Job is null if the view never reached onViewCreated, hence the safe call.
        downloadFileJob?.cancel()
    }
}
