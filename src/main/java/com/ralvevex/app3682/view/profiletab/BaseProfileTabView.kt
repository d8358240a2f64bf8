/*
 * Base for profile tab cards. The constructor inflates the subclass layout into this FrameLayout
 * and looks up the card, title and counter views that every variant shares. Subclasses decide how
 * the selected and default states, the icon and the brand gradient look, while callers fill in the
 * title and counter text.
 */
package com.ralvevex.app3682.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var startClickTime = 0L

    /**
     * Brand color as a color int. BlueberryProfileTabView treats 0 as unset and falls back to its
     * own blue.
     */
    var brandColor = 0

    protected var root: CardView
    protected var titleView: TextView
    protected var counterView: TextView

    init {
        // This runs during construction, before any subclass initializer, so getLayoutId must not
        // depend on subclass fields. Inflation has to come before the lookups below.
        View.inflate(context, getLayoutId(), this)

        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract fun setSelected()
    abstract fun setDefault()

    abstract fun setIcon(iconId: Int)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    /**
     * Parses the counter text back into a number, so it works only while setCounter was given a
     * plain integer string. Text such as "1.2k" or an empty string throws NumberFormatException.
     */
    fun getCounter(): Int = counterView.text.toString().toInt()

    /**
     * A press counts as a click only if it is released within 5000 ms. The event still goes to
     * super afterwards; a release is passed on as a cancel so that super does not click again.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> {
                handleClickEvent(event.eventTime)
                val cancel = MotionEvent.obtain(event)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // The time is measured strictly from the last ACTION_DOWN. A down at 1000 and an up at
        // 3500 gives 2500 and clicks, while a hold of 5000 ms or longer does not.
        if (endClickTime - startClickTime < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    companion object {

        private const val MAX_CLICK_DURATION = 5000
    }
}
