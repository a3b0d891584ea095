/*
 * Wraps Firebase for the app. Constructing it initializes FirebaseApp, and each suspend call then
 * fetches a token and turns any failure into a logged null. Both token methods wrap the awaited
 * Task in a Result, log either the error or a success line through Logger2.errorLogger, and return
 * the string only on success. A CancellationException counts as an ordinary failure unless the
 * calling coroutine is itself cancelled, in which case ensureActive rethrows it. The consent
 * method only writes a Crashlytics custom key.
 */
package de.galronia.app.data.common.datasource

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class FirebaseDataSource(context: Context) {

    var trace: Trace? = null

    init {
        FirebaseApp.initializeApp(context)
    }

    /**
     * Declared after the init block, so this initializer runs after FirebaseApp.initializeApp;
     * moving it above init would request the instance before initialization.
     */
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Returns the installation token, or null when fetching it fails for any reason other than
     * cancellation of this coroutine.
     */
    suspend fun getFirebaseInstallationToken(): String? {
        val firebaseInstallations = FirebaseInstallations.getInstance()
        // A CancellationException rethrows if the calling coroutine itself was cancelled
        val installationTokenResult: Result<InstallationTokenResult> = try {
            // Passing true asks Firebase for a refreshed token instead of a cached one.
            Result.success(firebaseInstallations.getToken(true).await())
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        val firebaseToken: Result<String> = if (installationTokenResult.isSuccess) {
            try {
                Result.success(installationTokenResult.getOrThrow().token)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val exception = installationTokenResult.exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            if (exception != null) {
                Result.failure(exception)
            } else {
                Result.failure(IllegalStateException("Current state is failure without exception!"))
            }
        }

        // Failures are logged as errors, while the success branch logs a fixed message without the
        // token value.
        firebaseToken.exceptionOrNull()?.let {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.error(it, "Could not get Firebase Token")
        }

        if (firebaseToken.isSuccess) {
            Logger2.errorLogger.log("Firebase installations token received")
        }

        // A CancellationException raised by the task while this coroutine is still active ends
        // here and yields null.
        val exception = firebaseToken.exceptionOrNull()
        if (exception != null) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            return null
        }
        return firebaseToken.getOrThrow()
    }

    /**
     * Follows the same flow as the installation token, reading the messaging token instead.
     */
    suspend fun getFirebaseMessagingToken(): String? {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // A CancellationException rethrows if the calling coroutine itself was cancelled
        val firebaseMessagingToken: Result<String> = try {
            Result.success(firebaseMessaging.token.await())
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        firebaseMessagingToken.exceptionOrNull()?.let {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.error(it, "Failed to get Firebase token")
        }

        if (firebaseMessagingToken.isSuccess) {
            Logger2.errorLogger.log("Firebase messaging token received")
        }

        val exception = firebaseMessagingToken.exceptionOrNull()
        if (exception != null) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            return null
        }
        return firebaseMessagingToken.getOrThrow()
    }

    /** Records in Crashlytics whether the user agreed to the logging (Shipbook) session. */
    fun logStateLoggingContributionConsent(isAccepted: Boolean) {
        // The key defaults to ShipbookSession, so Crashlytics stores the string true or false
        // under it.
        val customKey = CrashlyticsCustomKey(value = isAccepted.toString())
        crashlytics.setCustomKey(customKey.key, customKey.value)
    }

    data class CrashlyticsCustomKey(
        val key: String = "ShipbookSession",
        val value: String,
    )
}
