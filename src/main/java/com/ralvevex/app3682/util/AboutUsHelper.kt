/*
 * Wraps an AppDetailsModel for an about-us screen. It flattens locations, phones and the email
 * into string lists, handles the call-phone permission, and opens a map for a tapped address.
 * Calling requestCallPhonePermission creates and stores the PermissionHelper that
 * onRequestPermissionsResult later forwards to.
 */
package com.ralvevex.app3682.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.about.Coordinates
import com.ralvevex.app3682.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {
    /**
     * Replaced on every permission request, so only the latest request receives results.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun getSimpleLocations(): List<String> {
        return appDetails.locations.map { location -> location.address }
    }

    fun getSimplePhones(): List<String> {
        return appDetails.phoneNumbers.map { phone -> phone.phoneNumber }
    }

    fun getEmail(): List<String> {
        return listOf(appDetails.email)
    }

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // This guard skips results that arrive before any request has created the helper.
        if (::permissionHelper.isInitialized) permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        // If an address does not match any location, nothing happens.
        getLocation(address)?.let { location ->
            openMapApplication(fragment, zoomLevel, location.latitude, location.longitude)
        }
    }
    private fun getLocation(address: String): Coordinates? {
        // Addresses are matched exactly, and the first location with that address wins.
        return appDetails.locations.firstOrNull { location -> location.address == address }?.coordinates
    }
}
