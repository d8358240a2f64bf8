/*
 * Starts the Firebase notification service from an activity, but only when Google Play services
 * are available.
 */
package com.ralvevex.app3682.push.gcm

import android.app.Activity
import android.content.Intent
import com.ralvevex.app3682.push.PushServiceStarter
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            activity.startService(Intent(activity, FirebaseNotificationService::class.java))
        }
    }

    companion object {
        /**
         * Request code handed to the error dialog, so the activity can recognise the resolution
         * result.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        
        /**
         * Returns true only on SUCCESS. A user-resolvable problem shows the resolution dialog, and
         * any other problem finishes the activity. Both of those cases return false.
         */
        private fun checkPlayServices(activity: Activity): Boolean {
            val availability = GoogleApiAvailability.getInstance()
            val resultCode = availability.isGooglePlayServicesAvailable(activity)

            if (resultCode != ConnectionResult.SUCCESS) {
                if (availability.isUserResolvableError(resultCode)) {
                    availability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show()
                } else {
                    activity.finish()
                }
                return false
            }
            return true
        }
    }
}
