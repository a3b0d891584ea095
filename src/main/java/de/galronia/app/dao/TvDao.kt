package de.galronia.app.dao

import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import de.galronia.app.domain.tvshow.usecase.GetLiveTvVideoReferenceUrlObjectsUseCase
import de.galronia.app.model.AppError
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.delivery.DeliveryAddressCallback
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TvDao : KoinComponent {

    suspend fun getLiveTvUrl(channel: TvChannel, callback: DeliveryAddressCallback<TvUrlObjects>) {
        // The {channel} placeholder is replaced with channel.toString() before the request. The
        // base URL is a setting: the system property "backend.tv.url" (the local backend stand-in
        // sets it), else the TV service.
        val url = (System.getProperty("backend.tv.url") ?: "https://tv.example/api/v1/") + "tvchannels/{channel}/livestream/".replace("{channel}", channel.toString())
        loadLiveTvUrl(url, callback)
    }

    /*
        START TV USECASE
    */
    suspend fun loadLiveTvUrl(url: String, callback: DeliveryAddressCallback<TvUrlObjects>) {
        // Resolved from Koin on every call, not cached.
        val useCase = inject<GetLiveTvVideoReferenceUrlObjectsUseCase>().value
        // Failures other than this coroutine's cancellation are logged and passed to onError
        // instead of being thrown. Unless cancelled, exactly one of onError or onResult runs.
        runCatching {
            TvUrlObjects(useCase.execute(url).urls)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Couldn't loadLiveTvUrl for $url")
            callback.onError(AppError.fromThrowable(it))
        }.onSuccess {
            callback.onResult(TvUrlObjects(it.urls))
        }
    }
    /*
        END TV USECASE
    */
}
