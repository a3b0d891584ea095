/*
 * Checks that TalleVikImpl takes its base URL from a system property, falls back to
 * DEFAULT_BASE_URL, and gives a currency and a phone code for each country.
 */
package app.tallevik

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalleVikImplTest {
    @Test
    fun baseUrlFollowsTheSettingAndCountryGivesItsValues() {
        val previous = System.getProperty(TalleVikImpl.PROP_BASE_URL)
        // The try/finally restores the property, so other tests in the same JVM see the previous
        // value.
        try {
            System.clearProperty(TalleVikImpl.PROP_BASE_URL)
            assertEquals(TalleVikImpl.DEFAULT_BASE_URL,
                TalleVikImpl().getBaseUrl())
            System.setProperty(TalleVikImpl.PROP_BASE_URL, "http://127.0.0.1:8099/dpl")
            // A lower-case country code is accepted.
            val swiss = TalleVikImpl("ch")
            // A slash is appended to the configured URL.
            assertEquals("http://127.0.0.1:8099/dpl/", swiss.getBaseUrl())
            assertEquals("CHF", runBlocking { swiss.load() })
            assertEquals("CH", swiss.getPhoneCode())
        } finally {
            if (previous == null) System.clearProperty(TalleVikImpl.PROP_BASE_URL)
            else System.setProperty(TalleVikImpl.PROP_BASE_URL, previous)
        }
        // An unsupported country is refused when the object is constructed.
        assertThrows(IllegalArgumentException::class.java) { TalleVikImpl("FR") }
    }
}
