package de.galronia.app.data.zenvivel.feed.mapper

import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import timber.log.Timber

// Error handlers of the feed mappers: a show that can't be mapped is left out of its list and logged.

object MapperFactory {
    fun liveShowMapperFactory(show: StreamingShowResponse.Show, error: Throwable) =
        Timber.e(error, "Could not map live show ${show.id}")
}

object MapperRecordingFactory {
    fun recordingShowMapperFactory(show: StreamingShowResponse.Show, error: Throwable) =
        Timber.e(error, "Could not map recorded show ${show.id}")
}

object MapperUpcomingFactory {
    fun upcomingShowMapperFactory(show: StreamingShowResponse.Show, error: Throwable) =
        Timber.e(error, "Could not map upcoming show ${show.id}")
}

/** A show of the feed in a form no show mapper takes (live, recorded or upcoming): logged and left out. */
fun extractLostShowOtherFormat(show: StreamingShowResponse.Show, error: Throwable) =
    Timber.e(error, "Could not map show ${show.id} of the streams feed")
