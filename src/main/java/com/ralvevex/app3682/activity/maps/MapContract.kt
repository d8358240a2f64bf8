/*
 * Defines the two halves of the map screen. The View, which is also the map-ready callback,
 * exposes the UI actions the presenter triggers. The abstract Presenter covers permission handling
 * and address lookup, which the view calls into.
 */
package com.ralvevex.app3682.activity.maps

import android.app.Activity
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {

        fun goBack()

        fun isPickLocation(): Boolean

        fun showRootView()

        fun showPermissionToast()

        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)

        fun showLocationError()

        fun onGetAddressSuccess(address: String)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestLocation(activity: Activity)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun getAddressFromCoordinates(latLng: LatLng)
    }
}
