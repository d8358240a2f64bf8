// Stand-in for com.yarolegovich:sliding-root-nav (no registry here serves it): told when the content starts and stops moving.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
