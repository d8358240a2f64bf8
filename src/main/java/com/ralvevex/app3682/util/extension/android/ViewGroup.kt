/*
 * Inflates a layout with this group as the parent. inflate only uses the group's layout params,
 * while inflateAndAttach also adds the view to it.
 */
package com.ralvevex.app3682.util.extension.android

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

infix fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, false)

fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, true)
