/*
 * Routes an incoming intent to deep-link or push-notification handling, then passes it with the
 * activity to the AppsFlyer deep-linking use case, logging any failure.
 */
package de.galronia.app.main

import android.content.Intent
import appsflyer.PerformOnDeepLinkingAppsFlyerUseCase
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun MainViewModel.processIntent(
    intent: Intent, activity: MainActivity
) {
    runCatching {
        val uri = intent.data
        val extras = intent.extras

        // A data URI wins over extras; with neither, only the AppsFlyer step runs.
        when {
            uri != null -> processDeepLink(uri)
            extras != null -> processPushNotification(extras)
            else -> {}
        }

        // Skipped when an earlier handler throws, since the whole block shares one runCatching.
        performOnDeepLinkingAppsFlyerUseCase.execute(PerformOnDeepLinkingAppsFlyerUseCase.IntentAndActivity(intent, activity))
    }.onFailure { error ->
        // A cancellation is only rethrown when the coroutine itself was cancelled.
        if (error is CancellationException) coroutineContext.ensureActive()
        Timber.w(error, "There was a problem processing the deep link")
    }.onFailure { error ->
        if (error is CancellationException) coroutineContext.ensureActive()
    }
}
