/*
 * Shows a hosted video full-screen in a web view. newInstance stores the URL and the hosting type
 * in the arguments, and onViewCreated reads both back and passes them to
 * videoHostingView.setupWebView.
 */
package com.ralvevex.app3682.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.file.ServerAttachmentType
import kotlinx.android.synthetic.main.fragment_fullscreen_web_view.*
import kotlin.jvm.JvmStatic

class FullscreenGalleryVideoHostingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The serializable is cast to ServerAttachmentType with no null check, so the fragment
            // has to be built through newInstance. With no arguments bundle at all, the web view
            // is never set up.
            videoHostingView.setupWebView(it.getString(VIDEO_HOSTING_URL_EXTRA), it.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType)
        }
    }

    companion object {

        /**
         * The key text differs from the constant's name. Both writer and reader use the constant,
         * so they stay in step.
         */
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            return FullscreenGalleryVideoHostingFragment().apply {
                arguments = Bundle().apply {
                    putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                    putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
                }
            }
        }
    }
}
