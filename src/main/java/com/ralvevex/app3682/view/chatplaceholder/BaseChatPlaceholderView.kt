/*
 * Base scroll view for a chat placeholder that shows a progress spinner until showSupportContainer
 * swaps in the content. Init inflates the subclass's layoutRes into itself and fills the viewport,
 * and the spinner, content, icon and button are bound by id. setColor tints the spinner and hands
 * the color or gradient to the subclass's button hook.
 */
package com.ralvevex.app3682.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView

import androidx.annotation.LayoutRes

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr) {

    init {
        Timber.d("init")
        ScrollView.inflate(context, layoutRes, this)
        isFillViewport = true
    }

    protected val progressBar: CircularProgressView by view(R.id.container_progress)
    protected val contentContainer: View by view(R.id.container_content)
    protected val icon: ImageView by view(R.id.placeholder_icon)
    protected val button: Button by view(R.id.start_chat)

    /**
     * Read from the base init before subclass initializers run, so overrides must be getters that
     * return a constant, not stored fields.
     */
    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun setButtonColor(gradient: BrandGradient)

    abstract fun setButtonColor(color: Int)

    fun setColor(color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        contentContainer setVisible true
        progressBar setVisible false
    }
}
