// Stand-in for com.yuyakaido.android:card-stack-view 1.x (no registry here serves it): where a card was swiped to.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
