/*
 * Verifies that the analytics tracker forwards consent-UI events to the Usercentrics instance in
 * the order they are tracked.
 */
package app.analytics2

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Consent-UI analytics events go to the Usercentrics SDK unchanged. */
@RunWith(RobolectricTestRunner::class)
class UsercentricsAnalyticsJobTest {

    /**
     * Runs after each test, so the next initialize starts from a fresh SDK and no recorded events
     * carry over.
     */
    @After
    fun tearDown() = Usercentrics.reset()

    @Test
    fun eventsAreForwardedToTheSdk() {
        // Initialization comes first, since the tracker is built from Usercentrics.instance.
        Usercentrics.initialize(RuntimeEnvironment.getApplication(), UsercentricsOptions(settingsId = "settings"))
        val listener: AnalyticsEventListener = UsercentricsAnalyticsTracker(Usercentrics.instance)

        listener.track(UsercentricsAnalyticsEventType.CMP_SHOWN)
        listener.track(UsercentricsAnalyticsEventType.ACCEPT_ALL_FIRST_LAYER)

        // Each event appears once, in the order it was tracked.
        assertEquals(
            listOf(UsercentricsAnalyticsEventType.CMP_SHOWN, UsercentricsAnalyticsEventType.ACCEPT_ALL_FIRST_LAYER),
            Usercentrics.instance.trackedAnalyticsEvents
        )
    }
}
