/*
 * Service that reads the device position once and sends it, with the device id, through
 * AppConfigRepository.sendLocation. Both callbacks given to that call run stopSelf. onStartCommand
 * uses a cached fix when one exists. Otherwise it asks the first enabled provider for a single
 * update, delivered to locationListener on the main looper. onDestroy removes that listener and
 * cancels the pending request job, so a stopped service neither receives nor sends anything more.
 */
package com.ralvevex.app3682

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.model.DeviceLocationModel
import com.ralvevex.app3682.util.getDeviceId
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Sends the device location to the server once (PushTracker/Location), then stops. Started by
 * SplashActivity after the location permissions were granted.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private var job: Job? = null

    private val locationListener = LocationListener { location -> sendLocation(location) }

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The last known location is sent at once; without one, the first fix of an enabled provider.
     */
    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        // Among the cached fixes of the enabled providers, the one with the largest time wins. For
        // example, gps at 1000 ms and network at 2000 ms gives the network fix. Providers with no
        // cached fix are dropped by mapNotNull.
        val lastLocation = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        when {
            lastLocation != null -> sendLocation(lastLocation)
            providers.isNotEmpty() -> locationManager.requestSingleUpdate(providers.first(), locationListener, Looper.getMainLooper())
            else -> stopSelf()
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so the one-shot send is not repeated.
        return START_NOT_STICKY
    }

    private fun sendLocation(location: Location) {
        Timber.d("sendLocation $location")
        val model = DeviceLocationModel(getDeviceId(this), location.latitude, location.longitude)
        job = appConfigRepository.sendLocation(model, Job(), { stopSelf() }, { _, _ -> stopSelf() })
    }

    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        job?.cancel()
    }
}
