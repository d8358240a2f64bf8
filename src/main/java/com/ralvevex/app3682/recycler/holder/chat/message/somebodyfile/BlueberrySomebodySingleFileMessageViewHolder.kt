package com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app3682.activity.menu.MenuController

/**
 * Blueberry theme: the shared file row as it is.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController)
