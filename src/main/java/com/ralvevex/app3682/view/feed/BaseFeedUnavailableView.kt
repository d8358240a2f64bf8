package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.util.extension.android.view

/**
 * Stands in for a post that only logged-in users may see; its button opens the sign-in screen.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private val loginButton by view<TextView>(R.id.login_button)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initLoginButton(loginButton)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignUp() }
    }

    /**
     * Styles the login button; runs on each bind, when menuController is set.
     */
    protected open fun initLoginButton(loginButton: TextView) {}
}
