/*
 * Shows a single gallery file's video full screen. The file travels in the fragment arguments,
 * which newInstance fills. onCreate reads the file and casts the hosting activity to BaseContract.
 * onViewCreated finds the player in the inflated layout, styles it from the activity's feed
 * template and starts playback of the file's video name.
 */
package com.ralvevex.app3682.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.view.videoplayer.PlayerOwnerPlayerView
import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var file: GeekFile
    /**
     * Hosting activity seen as BaseContract; the cast in onCreate throws ClassCastException if the
     * activity does not implement it.
     */
    private lateinit var baseContract: BaseContract

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            fragment.arguments = fragment.getBundle(geekFile)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // arguments!! throws when the fragment was created without arguments, for example without
        // newInstance.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        val file = arguments?.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        val videoPlayer = requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        videoPlayer.setStyle(baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!))
        // play receives null when the arguments hold no file.
        videoPlayer.play(file?.videoName)
    }

    /**
     * The bundle holds a single entry, the parcelable file under ARTYGEEK_FILE_EXTRA.
     */
    protected fun getBundle(file: GeekFile) = Bundle().apply {
        putParcelable(ARTYGEEK_FILE_EXTRA, file)
    }
}
