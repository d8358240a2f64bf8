/*
 * Blueberry variant of the essential-style new-post screen. newInstance puts the feed being edited
 * into the fragment arguments. The send icon is tinted with the brand colour once the view is
 * built. After that, initSendImageColor switches the tint between the brand colour and blueberry
 * blue depending on whether the description is empty.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.view.feed.BaseNewPostOgView
import com.ralvevex.app3682.view.feed.blueberry.BlueberryNewPostOgView

import kotlin.jvm.JvmStatic

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            val fragment = BlueberryNewPostFragment()
            val args = Bundle()
            // editingFeed may be null, and then a null value is stored under the key.
            args.putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutRes: Int = R.layout.fragment_new_post_blueberry

    override val ogView: BaseNewPostOgView
        get() = BlueberryNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, so the grey icon set by the base class exists before this tints it.
        super.onViewCreated(view, savedInstanceState)
        sendImage.drawable.colorizeDrawable(menuController.brandColor)
    }

    override fun initSendImageColor(desc: String) {
        // An empty description such as "" gives the brand colour, while "hi" gives blueberry blue.
        val color = if (desc.isEmpty()) menuController.brandColor
                    else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        sendImage.drawable.colorizeDrawable(color)
    }
}
