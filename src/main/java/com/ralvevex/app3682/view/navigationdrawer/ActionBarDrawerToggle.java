/*
 * Wraps appcompat's drawer toggle so that its constructor accepts only an
 * AnimationSpeedDrawerLayout, and passes every argument on to the appcompat constructor unchanged.
 */
package com.ralvevex.app3682.view.navigationdrawer;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

/**
 * The appcompat drawer toggle bound to the app's AnimationSpeedDrawerLayout.
 */
public class ActionBarDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * The two string resources are the content descriptions announced when the drawer opens and
     * when it closes.
     */
    public ActionBarDrawerToggle(Activity activity, AnimationSpeedDrawerLayout drawerLayout, Toolbar toolbar,
                                 @StringRes int openDrawerContentDescRes, @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
