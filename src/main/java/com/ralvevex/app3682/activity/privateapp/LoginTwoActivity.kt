/*
 * Login screen variant whose button fills with brandColor and uses white text. Its validators are
 * built from the two fields alone, with no error labels or colors. Below the form it shows the
 * configured social links in a horizontal row and keeps only those with a non-empty url.
 */
package com.ralvevex.app3682.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.validation.BaseValidator
import com.ralvevex.app3682.util.validation.EmailValidator
import com.ralvevex.app3682.util.validation.PasswordValidator
import com.ralvevex.app3682.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)

    override val layoutRes = R.layout.activity_login_two
    override val loginButtonFilledColor: Int
        get() = brandColor
    override val loginButtonTextColor = Color.WHITE
    override val validationHelper: BaseValidator
        get() {
            // Rebuilt on every read, which means once per login click.
            return ValidationHelper()
                    .add(EmailValidator(emailEt))
                    .add(PasswordValidator(passwordEt))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        // With nested scrolling off, it does not drive a scrolling parent.
        socialLinksRv.setHasFixedSize(true)
        socialLinksRv.layoutManager = LinearLayoutManager(socialLinksRv.context, RecyclerView.HORIZONTAL, false)
        socialLinksRv.isNestedScrollingEnabled = false

        val adapter = SocialLinkRecyclerAdapter(this)
        // Filtering runs once per onCreate: for example, four stored links with one empty url give
        // three rows.
        val socialLinks = appConfigStorage.socialLinks
                .filter { it.url.isNotEmpty() }
                .toMutableList()
        adapter.addAll(socialLinks)
        socialLinksRv.adapter = adapter
    }

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
