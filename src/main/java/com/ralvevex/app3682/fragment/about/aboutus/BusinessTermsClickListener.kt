package com.ralvevex.app3682.fragment.about.aboutus

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController

/**
 * Opens the business terms PDF named in the app config. The title is the clicked button's text,
 * or the BUSINESS_TERMS_OF_USE string when the button shows none.
 */
class BusinessTermsClickListener(private val fragment: Fragment,
                                 private val menuController: MenuController) : View.OnClickListener {

    override fun onClick(view: View) {
        val fileName = menuController.appConfigStorage.termsOfUse.fileName
        if (fileName.isNullOrEmpty()) return
        val title = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
                ?: fragment.getString(R.string.BUSINESS_TERMS_OF_USE)
        menuController.navigationController.goPdfView(fileName, title)
    }
}
