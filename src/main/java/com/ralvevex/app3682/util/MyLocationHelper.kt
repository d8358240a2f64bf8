package com.ralvevex.app3682.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber
import java.io.IOException
import java.util.Locale

/**
 * The device's current position and the address of a point. Callers must hold a location
 * permission before asking for the position.
 */
object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * Reports the last known position at once when there is one, then a fresh single fix.
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) }
        if (provider == null) {
            listener.onLocationReceivedError("No location provider is enabled")
            return
        }
        try {
            locationManager.getLastKnownLocation(provider)?.let { listener.onLocationReceived(it.latitude, it.longitude) }
            locationManager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) =
                    listener.onLocationReceived(location.latitude, location.longitude)

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.onLocationReceivedError(e.message ?: "Location permission is missing")
        }
    }

    /**
     * The address lines of the point joined by ", ", or an empty string when none is known.
     */
    @Suppress("DEPRECATION")
    fun getCompleteAddressString(context: Context, latLng: LatLng): String =
        try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
                ?.let { address -> (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) } }
                ?: ""
        } catch (e: IOException) {
            Timber.e(e)
            ""
        }
}
