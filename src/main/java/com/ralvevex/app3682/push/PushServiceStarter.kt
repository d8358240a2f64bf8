/*
 * Abstract push service starter whose create() always returns the GCM-based implementation.
 */
package com.ralvevex.app3682.push

import android.app.Activity
import com.ralvevex.app3682.push.gcm.GcmPushServiceStarter

abstract class PushServiceStarter {
    companion object {

        @JvmStatic
        fun create(): PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }

    abstract fun start(activity: Activity)
}
