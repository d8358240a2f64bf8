/*
 * Builds the violet-styled screen for writing or editing a feed post on top of the shared
 * essential-style new-post fragment. Once the base view is set up, it tints the send icon grey and
 * shows the stored account's user name. initSendImageColor switches the icon between grey and
 * green depending on whether the given text is empty.
 */
package com.ralvevex.app3682.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.account.acountmodel.userName
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.feed.BaseNewPostOgView
import com.ralvevex.app3682.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes: Int = R.layout.fragment_new_post_violet

    private val userNameView: TextView by view(R.id.userName)

    /**
     * This is a getter, so every read builds a new VioletNewPostOgView, and it needs the fragment
     * to have a context.
     */
    override val ogView: BaseNewPostOgView
        get() = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))
        // Falls back to the UNKNOWN string when no account is restored or when its userName() is
        // null.
        val userName = menuController.accountManager.restoreAccount()?.userName() ?:
                getString(R.string.UNKNOWN)
        userNameView.text = userName
    }

    override fun initSendImageColor(desc: String) {
        // Empty text keeps the send icon grey, the same as its first tint, and any text at all,
        // even one space, turns it green.
        val color = if (desc.isEmpty()) {
            ContextCompat.getColor(context!!, R.color.violet_grey)
        } else {
            ContextCompat.getColor(context!!, R.color.violet_green)
        }
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): VioletNewPostFragment {
            return VioletNewPostFragment().apply {
                arguments = Bundle().apply {
                    // A null editingFeed is still put under EDITING_FEED_EXTRA, so the arguments
                    // hold that key in both cases.
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
