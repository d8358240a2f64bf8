/*
 * Switches the toolbar between the drawer indicator and the up arrow by flipping two opposite
 * flags, one on the drawer toggle and one on the support action bar, and then syncing the toggle
 * so its icon matches the new state. The toggle is not set here, so a subclass must assign
 * mDrawerToggle before turnOn or turnOff runs, because both methods dereference it.
 */
package com.ralvevex.app3682.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app3682.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    public interface OnMenuClosedListener {
        void onMenuClosed();
    }

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;

    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar,
                            AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();
        int resId = mTemplate.drawerIconId();
        // A resource id of 0 names no resource, so in that case the toolbar keeps the icon the
        // toggle has just drawn.
        if (resId != 0) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }


}
