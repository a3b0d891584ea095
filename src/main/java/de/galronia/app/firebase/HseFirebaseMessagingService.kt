/*
 * Receives Firebase Cloud Messaging callbacks and hands them to Airship. An incoming message's
 * data map is wrapped as an Airship push message and run on Airship's push executor, while the FCM
 * callback thread waits for that run to end. A new token is first saved through a repository taken
 * lazily from Koin and then passed to the Airship setup.
 */
package de.galronia.app.firebase

import app.airship.AirshipSetup
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UALog
import com.urbanairship.push.PushMessage
import com.urbanairship.push.IncomingPushRunnable
import com.urbanairship.push.PushManager
import com.urbanairship.push.fcm.FcmPushProvider
import com.urbanairship.PendingResult
import logging.Logger2
import org.koin.android.ext.android.get
import app.tracking13.ScreenTracker
import com.urbanairship.util.Checks
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeoutException

class HseFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Resolved from Koin only on first access, so the container is queried when the first token
     * arrives, not when the service is created.
     */
    private val pushRegistrationLazy: Lazy<ScreenTracker> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Logger2.log("Remote message ${remoteMessage.data}")

        // Hands the push to Airship's push executor and blocks until it has been processed
        val context = applicationContext
        val pendingResult = PendingResult<Void?>()
        val message = PushMessage(remoteMessage.data)
        val builder = IncomingPushRunnable.Builder(context)
        builder.message = message
        val providerClass = FcmPushProvider::class.java.toString()
        builder.providerClass = providerClass
        val executor: ExecutorService = PushManager.PUSH_EXECUTOR
        Checks.checkNotNull(providerClass, "Provider class missing")
        Checks.checkNotNull(builder.message, "Push Message missing")
        // Submitting and then calling get without a timeout keeps this callback busy until the
        // runnable finishes; an exception raised while waiting is logged below instead of reaching
        // Firebase.
        val future: Future<*> = executor.submit(builder.build())
        try {
            future.get()
        } catch (e: TimeoutException) {
            UALog.e("Application took too long to process push. App may get closed.")
        } catch (e: Exception) {
            UALog.e(e, "Failed to wait for notification")
        }
        pendingResult.setResult(null)
    }

    override fun onNewToken(token: String) {
        Logger2.log("Firebase token: $token")

        // The token is saved before the Airship initialization that follows, so it is already
        // stored if that call throws.
        pushRegistrationLazy.value.repository.savePushToken(token)

        AirshipSetup.initialize(applicationContext, token)
    }
}
