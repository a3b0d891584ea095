/*
 * Starts the global Koin context with the Robolectric application and both module lists, then
 * resolves the dispatchers, the settings store and the consent manager from it. The settings check
 * reads the shared-preferences file directly, so it shows that the store writes through to that
 * file and key.
 */
package app.di4

import app.consent11.ConsentManager
import app.data.preferences.SettingsStore
import app.mapper3.DefaultDispatcher
import de.galronia.app.KoinStoppedTest
import de.galronia.app.data.consent.model.ConsentServiceId
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.robolectric.RuntimeEnvironment

/** The module lists HseApplication loads (ApplicationQualifiers.moduleList, then AppModules.modules). */
class AppModulesTest : KoinStoppedTest() {
    @Test
    fun dispatchersSettingsAndConsentResolveFromTheAppModules() {
        val context = RuntimeEnvironment.getApplication()
        val koin = startKoin { androidContext(context); modules(appModules + AppModules.modules) }.koin

        // Each qualifier maps to its own Dispatchers member, so a swapped binding fails one of
        // these two checks.
        assertEquals(Dispatchers.IO, koin.get<DefaultDispatcher>(named("io")))
        assertEquals(Dispatchers.Default, koin.get<DefaultDispatcher>(named("default")))

        val settings = koin.get<SettingsStore>()
        settings.setTitle("CH")
        assertEquals("CH", context.getSharedPreferences("de.galronia_preferences", 0).getString("hseKeyPrefSelectedShop", null))

        // A new install has given no consent, so statistics (the monitor's switch) read as refused.
        val consent = koin.get<ConsentManager>()
        consent.setup("settings")
        assertFalse(consent.isServiceAccepted(ConsentServiceId.STATISTICS))
        // Dispatchers are bound only under the io and default qualifiers, so an unqualified lookup
        // finds nothing.
        assertTrue(koin.getOrNull<DefaultDispatcher>() == null)
    }
}
