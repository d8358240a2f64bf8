/*
 * Counter badge: a FrameLayout holding one inflated TextView, whose text, text color and
 * background tint are set separately.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = view.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int count) {
        // Shown as a plain decimal with no cap, so 0 or large counts appear as they are.
        mNotificationBadge.setText(String.valueOf(count));
    }

    public void setBadgeColor(int color) {
        // Passes the TextView's current background drawable and the color to colorizeDrawable, so
        // the layout must give the badge a background.
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(int color) {
        mNotificationBadge.setTextColor(color);
    }
}
