// Stand-in for com.yarolegovich:sliding-root-nav (no registry here serves it): the side the menu opens from.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT,
    RIGHT
}
