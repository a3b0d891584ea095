package de.galronia.app.firebase

import android.os.Bundle
import app.airship.AirshipSetup
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job B2: a Firebase push is handed to Airship, and a new token reaches Airship's push manager. */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {

    @Test
    fun aPushMessageIsHandedToAirship() {
        val service = Robolectric.setupService(HseFirebaseMessagingService::class.java)
        val bundle = Bundle().apply {
            putString("com.urbanairship.push.ALERT", "New show at 8")
            putString("campaign", "summer")
        }

        service.onMessageReceived(RemoteMessage(bundle))

        val push = UAirship.shared().pushManager.receivedPushes.last()
        assertEquals("New show at 8", push.alert)
        assertEquals("summer", push.getExtra("campaign"))
    }

    @Test
    fun aNewTokenGoesToAirshipsPushManager() {
        AirshipSetup.initialize(RuntimeEnvironment.getApplication(), "fcm-token-1")

        val pushManager = UAirship.shared().pushManager
        assertEquals("fcm-token-1", pushManager.pushToken)
        assertTrue(pushManager.pushProviderClass!!.endsWith("FcmPushProvider"))
    }
}
