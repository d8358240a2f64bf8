/*
 * Extension helpers for Android views: write-only background color, GONE-based visibility, a
 * one-shot pre-draw callback, delegates for child lookup by id, recoloring of GradientDrawable
 * backgrounds, RTL detection and finding the hosting Activity. The colorize helpers either mutate
 * the existing background or install a new GradientDrawable, and the @JvmName functions at the end
 * expose them as plain static calls.
 */
package com.ralvevex.app3682.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app3682.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * Write-only: reading throws IllegalAccessException, and setting resolves the color resource
 * against the view's own context.
 */
var View.backgroundColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) { visibility = if (value) View.VISIBLE else View.GONE }

/**
 * Runs action once, just before the next draw, then unregisters itself; returning true lets that
 * draw go ahead. If the captured observer is no longer alive, the listener is removed from the
 * view's current observer instead.
 */
inline fun <T: View> T.doOnPreDraw(crossinline action: (T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
        }
    })
}

fun <T: View> view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate<T>(id)

fun <T: View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<View, T?> = OptionalViewFinderDelegate<T>(id)

/**
 * The background must already be a GradientDrawable, or the cast throws ClassCastException.
 */
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    val drawable = background as GradientDrawable
    drawable.mutate() // Mutable drawable is required to use it in more than one place
    drawable.setColor(color)
}

fun View.colorizeBackgroundStroke(color: Int) {
    background.colorizeBackgroundDrawableStroke(color)
}

/**
 * Replaces any existing background with a new linear GradientDrawable, so no cast or mutate is
 * needed; the zero-width transparent stroke draws no border.
 */
fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.orientation = orientation
    gradientDrawable.colors = gradient.colors()
    gradientDrawable.setStroke(0, Color.TRANSPARENT)
    background = gradientDrawable
}

/**
 * Same precondition as colorizeBackgroundShape: the background must be a GradientDrawable.
 */
fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    val drawable = background as GradientDrawable
    drawable.mutate() // Mutable drawable is required to use it in more than one place
    drawable.colors = gradient.colors()
}

fun View.isRtl() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

/**
 * Walks the ContextWrapper chain through baseContext; for example, a theme wrapper around an
 * Activity is unwrapped once. Throws when the chain ends without reaching an Activity.
 */
val View.activity: Activity
    get() {
        var context: Context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }

        throw IllegalStateException("View isn't attached to the activity")
    }

@JvmName("colorizeBackgroundShapeOf")
fun colorizeBackgroundShape(view: View, @ColorInt color: Int) = view.colorizeBackgroundShape(color)

@JvmName("colorizeBackgroundStrokeOf")
fun colorizeBackgroundStroke(view: View, color: Int) = view.colorizeBackgroundStroke(color)

@JvmName("colorizeGradientViewOf")
fun colorizeGradientView(view: View, gradient: BrandGradient, orientation: GradientDrawable.Orientation) =
    view.colorizeGradientView(gradient, orientation)
