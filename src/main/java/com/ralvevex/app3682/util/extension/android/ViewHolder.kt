/*
 * Gives view holders non-null and nullable view delegates that look up views by id.
 */
package com.ralvevex.app3682.util.extension.android

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3682.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * The return type is inferred as ViewFinderDelegate itself, unlike optionalView, which declares
 * ReadOnlyProperty.
 */
fun <T : View> RecyclerView.ViewHolder.view(@IdRes id: Int) = ViewFinderDelegate<T>(id)
fun <T : View> RecyclerView.ViewHolder.optionalView(@IdRes id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T?> =
    OptionalViewFinderDelegate<T>(id)
