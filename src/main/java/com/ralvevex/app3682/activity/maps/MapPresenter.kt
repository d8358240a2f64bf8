/*
 * Runs the location logic of the map screen: it asks for coarse and fine location permission,
 * fetches the device position once allowed and turns coordinates into an address string.
 * attemptRequestLocation creates a PermissionHelper with granted and denied callbacks, and the
 * activity must forward onRequestPermissionsResult so the result reaches that helper. A grant
 * shows the root view and requests a location. A denial shows a toast and closes the screen with a
 * canceled result.
 */
package com.ralvevex.app3682.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app3682.util.MyLocationHelper
import com.ralvevex.app3682.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(
        private val mView: MapContract.View,
        private val mContext: Context
) : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    /**
     * Null until attemptRequestLocation runs; any permission result that arrives earlier is
     * dropped by the ?. call.
     */
    private var mPermissionHelper: PermissionHelper? = null

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun attemptRequestLocation(activity: Activity) {
        val grantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }
        val deniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }

        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, grantedListener, deniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The lookup returns a String, so it completes before the view is updated within this same
     * call.
     */
    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() = MyLocationHelper.requestMyLocation(mContext, this)

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        // In show mode a fix is ignored, so the camera stays on the given location.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }
}
