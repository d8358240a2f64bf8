/*
 * Specializes BaseFeedAdapter by returning menuController's profileFeedTemplate from
 * getFeedTemplate. The context and controller pass straight to the base constructor.
 */
package com.ralvevex.app3682.recycler.adapter.feed

import android.content.Context
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(
    context: Context,
    menuController: MenuController
) : BaseFeedAdapter(context, menuController) {

    /**
     * Each call reads menuController's current profileFeedTemplate.
     */
    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate
}
