/*
 * Builds FeatureNotAvailableViewModel over a LocalizedBackendConfigurationGateway whose TalleVik
 * is a RecordingFake that throws on getWebStoreLoginUrl. It then clicks the web store button and
 * checks the emitted event.
 */
package de.galronia.app.common.featurenotimplemented

import app.domain.misc.LocalizedBackendConfigurationGateway
import app.tallevik.TalleVik
import de.galronia.app.domain.testing.RecordingFake
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The web store button reports Error, not a crash, when the login URL can't be read. */
@RunWith(RobolectricTestRunner::class)
class FeatureNotAvailableViewModelTest {
    @Test
    fun aFailingWebStoreLoginUrlGivesTheErrorEvent() {
        val config = RecordingFake(TalleVik::class.java, failures = mapOf("getWebStoreLoginUrl" to IllegalStateException("no url")))
        val viewModel = FeatureNotAvailableViewModel(LocalizedBackendConfigurationGateway(config.instance))
        viewModel.onGoToWebViewClicked()
        // The click's work is finished by idling the main looper before events is read.
        ShadowLooper.idleMainLooper()
        // The thrown exception must come out as the Error navigation event in events.value.
        assertEquals(FeatureNotAvailableViewModel.NavigationEvent.Error, viewModel.events.value)
    }
}
