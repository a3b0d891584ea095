/*
 * Starts HseFirebaseMessagingService under Robolectric and passes it a RemoteMessage built from a
 * bundle. It then checks that the last push received by Airship's push manager carries the alert
 * and the campaign extra.
 */
package de.galronia.app.firebase

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A Firebase push is handed to Airship (the token: PushTokenAndOpenJobTest). */
@RunWith(RobolectricTestRunner::class)
class PushJobTest {

    @Test
    fun aPushMessageIsHandedToAirship() {
        val service = Robolectric.setupService(HseFirebaseMessagingService::class.java)
        val bundle = Bundle().apply {
            // The Airship alert key becomes the push's alert; other keys, such as campaign, stay
            // extras.
            putString("com.urbanairship.push.ALERT", "New show at 8")
            putString("campaign", "summer")
        }

        service.onMessageReceived(RemoteMessage(bundle))

        val push = UAirship.shared().pushManager.receivedPushes.last()
        assertEquals("New show at 8", push.alert)
        assertEquals("summer", push.getExtra("campaign"))
    }
}
