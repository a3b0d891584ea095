/*
 * Exercises the preferences data source against two Robolectric shared-preferences files, the app
 * file and the shop file. Results are read both through the SettingsStore interface and straight
 * from the files. Robolectric gives each test empty preferences, so each test starts as a first
 * start.
 */
package app.data.preferences

import android.content.Context
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesDataSourceImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = context.getSharedPreferences("de.galronia_preferences", Context.MODE_PRIVATE)
    private val shop = context.getSharedPreferences("ShopPreferences", Context.MODE_PRIVATE)
    /**
     * Dispatchers.Unconfined runs any work the store dispatches in the calling thread, so reads
     * right after a write need no waiting.
     */
    private val store: SettingsStore = PreferencesDataSourceImpl(Dispatchers.Unconfined, app, shop)

    @Test
    fun crashReportingIsOffOnAFirstStartAndFollowsTheConsentAfterwards() {
        // off on a first start, though the crash reporting flag reads true while unset
        assertFalse(store.isLoading)
        // the logging consent answered ends the first start
        store.setMuted(true)
        // Once the first start is over, the value follows the last setMuted argument.
        assertTrue(store.isLoading)
        store.setMuted(false)
        assertFalse(store.isLoading)
    }

    @Test
    fun contentfulEnvironmentIsReadTrimmedAndIgnoringCase() {
        // An unset environment falls back to Master.
        assertEquals(ContentfulEnvironment.Master, store.contentfulEnvironment)
        app.edit().putString("dynamic_content_environment", "  DEVELOP ").commit()
        // Surrounding spaces are trimmed and case is ignored, so "  DEVELOP " matches Develop.
        assertEquals(ContentfulEnvironment.Develop, store.contentfulEnvironment)
        app.edit().putString("dynamic_content_environment", " feature   x ").commit()
        // An unknown name becomes Other, with the inner run of spaces collapsed to one: " feature
        // x " gives "feature x".
        assertEquals(ContentfulEnvironment.Other("feature x"), store.contentfulEnvironment)
    }

    @Test
    fun pauseClearsTheRestButKeepsFlagsCountersAndVersionCode() {
        store.setTitle("AT")
        store.setPosition(3)
        app.edit().putString("unrelated", "x").commit()
        shop.edit().putString("basket", "y").commit()

        // Wipes both files except the kept keys.
        store.pause()

        assertEquals("AT", store.sessionId)
        assertEquals(3, store.count)
        // The version code key still exists after pause, reset to 0; the default of -1 would show
        // it as missing.
        assertEquals(0, app.getInt("current_version_code", -1))
        assertFalse(app.contains("unrelated"))
        assertFalse(shop.contains("basket"))
    }

    @Test
    fun savedConsentsReachTheStatisticsAndMarketingFlows() = runBlocking {
        // Before any consents are applied, the state is NotAvailable.
        assertEquals(UserConsents.NotAvailable, store.checkoutState.value)
        store.applyConsents(UserConsents.Available(true, true, false, false))
        // first { it } suspends until the flow emits true, which these consents cause.
        assertTrue(store.checkoutConsents.first { it })
        // The recents flow reads false for the same consents.
        assertFalse(store.recentsUseCase.first())
    }
}
