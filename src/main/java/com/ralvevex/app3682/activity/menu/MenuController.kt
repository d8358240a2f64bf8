package com.ralvevex.app3682.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.ralvevex.app3682.util.popup.PopupService

/**
 * Provides the menu screen's activity, navigation and popups, and lets callers set up the toolbar,
 * request permissions and register or unregister the device token.
 */
interface MenuController : BaseContract {

    val activity: AppCompatActivity

    val navigationController: NavigationController

    val popupService: PopupService

    fun initActionBar(toolbar: Toolbar)

    fun requestPermission(permissionHelper: PermissionHelper)

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()

}
