package de.galronia.app.data.tracking

import com.urbanairship.UAirship
import de.galronia.app.HseApplication
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation.CategoryInterest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber
import tracking.TrackingRepository

/** The running app's tracking repository hands a category-interest event to Airship (the personalization sink). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class TrackingRepositoryImplTest {
    @After
    fun tearDown() {
        Timber.uprootAll()
        stopKoin()
    }

    @Test
    fun categoryInterestReachesAirship() {
        val repository = GlobalContext.get().get<TrackingRepository>()
        runBlocking { repository.onCategoryInterestTracked(CategoryInterest("Mode/Damen", CategoryInterest.Source.SearchTab)) }

        val event = UAirship.shared().analytics.addedEvents.last()
        assertEquals("category interest", event.eventName)
        assertEquals(mapOf("source" to "search_tab", "category_path" to "Mode/Damen"), event.properties)
    }
}
