/*
 * Abstract base for profile screens that inflates the subclass's layout and runs a fixed sequence
 * of subclass hooks whenever the view is created. The toolbar title is re-applied on each resume.
 * A ViewFlipper switches to the no-data child when a profile request fails, and to the content
 * child when a subclass calls displayViewFlipperContentChild. The enter transition postponed in
 * onCreateView resumes on two paths: either the avatar download callback runs, or a request error
 * arrives. The host context must implement MenuController, because the cast in onAttach throws
 * ClassCastException otherwise.
 */
package com.ralvevex.app3682.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.util.showSnackbar
import com.ralvevex.app3682.util.extension.android.view
import com.google.android.material.appbar.CollapsingToolbarLayout

import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    /**
     * Assigned in onAttach, so it can be used in all later lifecycle callbacks, including
     * initUserAvatar's image downloader.
     */
    protected lateinit var menuController: MenuController

    /**
     * Must be set by the subclass's getTitle before onResume reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var title: String

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    private val contentContainer: CoordinatorLayout by view(R.id.content_container)

    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Held until the avatar load callback in initUserAvatar, or a failed profile request,
        // starts it, so the transition runs with the image in place.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The hooks always run in this order, so requestProfileData is issued only after
        // initPresenter has run.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Returns nothing; it only refreshes the title field that setToolbarTitle then reads.
        getTitle()
        setToolbarTitle(title)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Starts the postponed transition here too, so a failed request still lets the screen appear.
     */
    override fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        startPostponedEnterTransition()
        // The lambda given to showSnackbar calls requestProfileData again.
        showSnackbar(contentContainer, errorId, errorMsg) {
            requestProfileData()
        }
    }

    protected abstract fun getBundleData()

    protected abstract fun getTitle()

    protected abstract fun initPresenter()

    protected abstract fun initToolbar()

    protected abstract fun requestProfileData()

    protected abstract fun setToolbarTitle(title: String)

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName, R.drawable.placeholder_user_image,
                R.drawable.round_image_placeholder) {
            startPostponedEnterTransition()
        }
    }

    companion object {

        /**
         * These are child indices in the flipper, so its layout needs at least three children.
         * Child 0 stays displayed until one of these is chosen.
         */
        private const val NO_DATA_CHILD = 1

        private const val CONTENT_CHILD = 2
    }
}
