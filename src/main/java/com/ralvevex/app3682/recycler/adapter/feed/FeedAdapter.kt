/*
 * Concrete feed adapter whose row template comes from the menu controller, read during base
 * construction when menuController is already set.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context,
                  menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate
}
