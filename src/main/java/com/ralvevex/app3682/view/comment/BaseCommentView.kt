/*
 * Binds one comment into a vertical layout: the author's avatar, name, date and text. The layout
 * to inflate is chosen by the subclass, and it must contain the user_logo, user_name, date and
 * user_comment ids. The image downloader and menu controller come in through setters before
 * setData. Without a downloader, the avatar download is skipped. Without a menu controller,
 * tapping a client's name or logo throws.
 */
package com.ralvevex.app3682.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.comment.commentmodel.CommentModel
import com.ralvevex.app3682.model.comment.commentmodel.isClient
import com.ralvevex.app3682.util.getFullSpaceDateTime
import com.ralvevex.app3682.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app3682.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

/**
 * @param layoutId to provide different layout for inflation
 */
@SuppressLint("ViewConstructor")
open class BaseCommentView(
    @LayoutRes val layoutId: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var imageDownloader: ImageDownloader? = null

    private var menuController: MenuController? = null

    protected val userLogoView by view<CircleImageView>(R.id.user_logo)

    protected val userNameView by view<TextView>(R.id.user_name)

    protected val dateView by view<TextView>(R.id.date)

    protected val commentView by view<TextView>(R.id.user_comment)

    init {
        orientation = VERTICAL
        // layoutId is a constructor property, so it is already set when init inflates it.
        View.inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * Subclasses that override this must call super so the shared fields are still filled.
     */
    @CallSuper
    open fun setData(model: CommentModel) {
        // A missing owner and an empty image name both lead to the local placeholder.
        if (model.commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, model.commentOwner?.imageName, R.drawable.image_placeholder)
        }
        // Only client comments get a profile click listener on the name and logo.
        if (model.isClient()) {
            val listener = View.OnClickListener {
                // Both non-null assertions are checked only at tap time, so a missing controller
                // or owner id throws then, not during binding.
                menuController!!.navigationController.goProfile(model.commentOwner?.id!!)
            }
            userNameView.setOnClickListener(listener)
            userLogoView.setOnClickListener(listener)
        }
        // A missing owner or user name falls back to the UNKNOWN string resource.
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        // This runs after the text is set, so it works on the new comment text.
        commentView.makeTextViewWithHyperlink()
    }
}
