/*
 * Shows a round picture and a name side by side. It starts in the logged-out state, with a
 * placeholder picture and a log-in prompt. setUserAccount puts in the account's name and downloads
 * its picture through the menu controller's image downloader, passing along the placeholder
 * drawable. setNoUserAccount restores the logged-out state.
 */
package com.ralvevex.app3682.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.account.acountmodel.Account
import com.ralvevex.app3682.model.account.acountmodel.userName

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The user's picture and name at the top of the Substance drawer; without an account it invites
 * to log in.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val userLogo = CircleImageView(context)
    private val userNameTv = TextView(context)

    /**
     * Needed before setUserAccount, which loads the picture through its image downloader.
     */
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 56 dp becomes 112 px at density 2.0.
        val logoSize = (LOGO_SIZE_DP * resources.displayMetrics.density).toInt()
        addView(userLogo, LayoutParams(logoSize, logoSize))
        addView(userNameTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setNoUserAccount()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        userNameTv.text = account.userName()
        // If setMenuController has not been called, the null checks skip the download. The name
        // changes, but the previous picture stays.
        menuController?.imageDownloader?.downloadArtyGeekImage(userLogo, account.imageName, R.drawable.placeholder_user_image)
    }

    fun setNoUserAccount() {
        userNameTv.setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        userLogo.setImageResource(R.drawable.placeholder_user_image)
    }

    companion object {
        private const val LOGO_SIZE_DP = 56
    }
}
