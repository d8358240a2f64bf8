package com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile

import android.view.View
import com.ralvevex.app3682.activity.menu.MenuController

/**
 * Substance theme: the shared file row as it is.
 */
class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController)
