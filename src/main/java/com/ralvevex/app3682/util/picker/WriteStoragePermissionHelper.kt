/*
 * Asks a fragment's user for write access to external storage, showing a toast with the given
 * message when access is denied. requestPermission stores a new PermissionHelper and starts the
 * request. The result must then be passed to onRequestPermissionsResult, which hands it to that
 * helper once.
 */
package com.ralvevex.app3682.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener, @StringRes deniedPermissionMessageId: Int) {
        val context = fragment.context!!
        val onPermissionDenied = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener, onPermissionDenied)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Cleared so that any later result is ignored until the next request.
            permissionHelper = null
        }
    }
}
