/*
 * Shows one gallery image full-screen. newInstance puts the link into the arguments, and onCreate
 * reads it back. onAttach takes the image downloader from the host activity, and onViewCreated
 * then loads the image into the zoomable touchImage view.
 */
package com.ralvevex.app3682.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.util.extension.android.castActivity
import kotlinx.android.synthetic.main.fullscreen_image_item.*
import kotlin.jvm.JvmStatic
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    private lateinit var baseContract: BaseContract
    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key gives an empty link, so the lateinit is always set
        // before onViewCreated uses it.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    /**
     * The hint can arrive before the view exists, when touchImage is still null, so the safe call
     * is needed. Zoom is reset only when the page becomes hidden, so the image is unzoomed when it
     * is shown again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${touchImage}")
        if (!isVisibleToUser) {
            touchImage?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onAttach and onCreate having already set baseContract and imageLink. The
        // black placeholder drawable is passed along with the link.
        baseContract.imageDownloader.downloadArtyGeekImage(touchImage, imageLink, R.drawable.image_placeholder_black)
    }

    companion object {

        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            return FullscreenGalleryImageFragment().apply {
                arguments = Bundle().apply { putString(IMAGE_LINK_EXTRA, imageLink) }
            }
        }
    }
}
