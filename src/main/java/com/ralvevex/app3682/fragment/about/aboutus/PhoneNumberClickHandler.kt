package com.ralvevex.app3682.fragment.about.aboutus

import android.content.Intent
import android.net.Uri
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener

/**
 * Calls the clicked number once the call permission is granted. The fragment's AboutUsHelper asks
 * for it, so the fragment's permission result reaches the same helper.
 */
class PhoneNumberClickHandler(private val fragment: BaseAboutUsFragment) : (String) -> Unit {

    override fun invoke(number: String) {
        val context = fragment.context ?: return
        fragment.aboutUsHelper.requestCallPhonePermission(context, fragment, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
            }
        })
    }
}
