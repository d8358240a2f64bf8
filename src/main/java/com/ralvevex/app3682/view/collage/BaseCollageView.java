/*
 * Contract for collage views that are given a MenuController and then a list of ServerAttachment
 * items.
 */
package com.ralvevex.app3682.view.collage;


import com.ralvevex.app3682.activity.menu.MenuController;
import com.ralvevex.app3682.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {
    void setMenuController(MenuController menuController);

    void setAttachments(List<ServerAttachment> attachments);
}
