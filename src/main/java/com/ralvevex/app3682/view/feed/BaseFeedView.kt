/*
 * Lays out one feed post vertically, inflating the subclass's layout, finding the optional
 * user-info and Open Graph child views, and passing each bound FeedModel down to them.
 * withMenuController, and optionally withLikeAnimation, must be called before bindModel, which
 * hands the controller and animation to the children. socialOptionsView is never looked up here,
 * so it is bound only when assigned from outside or by a subclass. Subclasses can add setup in
 * init(), which runs last in construction.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
    var socialOptionsView : BaseFeedSocialOptionsView? = null

    protected var likeAnimation: Animation? = null

    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    fun withMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun withLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    init {
        orientation = LinearLayout.VERTICAL
        // getLayoutId and init() are called from this constructor, before subclass properties
        // exist, so overrides must not rely on them.
        inflate(context, getLayoutId(), this)
        // findViewById gives null when the id is absent, and the safe-call blocks in bindModel
        // then skip that child.
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)
        init()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected open fun init() {}

    @CallSuper
    open fun bindModel(model: FeedModel) {
        feedModel = model
        userInfoView?.apply {
            // The controller is passed first because the child's bindModel uses menuController to
            // download the avatar.
            withMenuController(this@BaseFeedView.menuController)
            bindModel(model)
        }

        socialOptionsView?.apply {
            likeAnimation = this@BaseFeedView.likeAnimation
            menuController = this@BaseFeedView.menuController
            // Comments and likes are shown unless the app settings ask to hide them.
            setCommentsAndLikeVisibility(!menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            bindModel(model)
        }

        ogiView?.apply {
            bindModel(model.openGraph)
            setOnPhotoClickedListener {
                // The image URL is read from feedModel when clicked, so it uses the latest bound
                // post; a missing image throws on the !!.
                menuController.navigationController.goImageFullScreen(it as ImageView, feedModel.openGraph?.image!!)
            }
        }
    }
}
