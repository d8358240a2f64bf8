package com.ralvevex.app3682.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.util.extension.android.colorizeGradientView
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout

/**
 * Hands the toolbar to the menu, which puts the drawer toggle (or the back arrow) on it.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.initActionBar(toolbar)
}

/**
 * Blueberry and Violet screens: toolbar and the strip behind the status bar in the brand colour.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    toolbar.setBackgroundColor(menuController.brandColor)
    statusBar.setBackgroundColor(menuController.brandColor)
    initActionBar(menuController, toolbar)
}

@JvmName("initEssentialStyleToolbarAndStatusBarOf")
fun MenuController.initEssentialStyleToolbarAndStatusBar(toolbar: Toolbar, statusBar: View) =
    initEssentialStyleToolbarAndStatusBar(this, toolbar, statusBar)

/**
 * Substance screens: the toolbar layout carries the brand gradient, left to right.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    substanceToolbar.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.LEFT_RIGHT)
    initActionBar(menuController, toolbar)
}

/**
 * Collapsing headers take the brand colour once collapsed, under the status bar too.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    collapsingToolbarLayout.setContentScrimColor(menuController.brandColor)
    collapsingToolbarLayout.setStatusBarScrimColor(menuController.brandColor)
    initActionBar(menuController, toolbar)
}
