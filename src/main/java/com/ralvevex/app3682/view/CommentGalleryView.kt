package com.ralvevex.app3682.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.gallery.AlbumFileType
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.gallery.albumfile.previewImage
import com.ralvevex.app3682.util.AnimatedLikeViewProvider
import com.ralvevex.app3682.util.openUrl
import com.ralvevex.app3682.util.extension.android.setVisible

/**
 * The gallery item shown above its comments: its picture, a play mark for videos and links, and
 * the heart that the like animation plays on. A tap opens the item full screen.
 */
class CommentGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val photoView = ImageView(context).apply { adjustViewBounds = true }
    private val playView = ImageView(context).apply { setImageResource(R.drawable.ic_play_video) }
    private val animatedLikeView = ImageView(context).apply {
        setImageResource(R.drawable.ic_feed_liked)
        visibility = View.GONE
    }

    private lateinit var menuController: MenuController

    init {
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(playView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(animatedLikeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Must be called before bindModel.
     */
    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun bindModel(item: AlbumFile) {
        menuController.imageDownloader.downloadArtyGeekImage(photoView, item.previewImage(), R.drawable.image_placeholder)
        playView.setVisible(item.type == AlbumFileType.VIDEO || item.type == AlbumFileType.URL)
        photoView.setOnClickListener {
            when (item.type) {
                AlbumFileType.VIDEO -> item.fileName?.let {
                    menuController.navigationController.goVideoFullScreen(photoView, item.thumbnail, it)
                }
                AlbumFileType.URL -> item.youTubeUrl?.let { context.openUrl(it) }
                else -> item.fileName?.let { menuController.navigationController.goImageFullScreen(photoView, it) }
            }
        }
    }

    override fun getAnimatedLikeView(): ImageView = animatedLikeView
}
