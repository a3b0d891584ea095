package app.tallevik

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalizedBackendConfigurationRepositoryTest {
    @Test
    fun baseUrlFollowsTheSettingAndCountryGivesItsValues() {
        val previous = System.getProperty(LocalizedBackendConfigurationRepository.PROP_BASE_URL)
        try {
            System.clearProperty(LocalizedBackendConfigurationRepository.PROP_BASE_URL)
            assertEquals(LocalizedBackendConfigurationRepository.DEFAULT_BASE_URL,
                LocalizedBackendConfigurationRepository().getBaseUrl())
            System.setProperty(LocalizedBackendConfigurationRepository.PROP_BASE_URL, "http://127.0.0.1:8099/dpl")
            val swiss = LocalizedBackendConfigurationRepository("ch")
            assertEquals("http://127.0.0.1:8099/dpl/", swiss.getBaseUrl())
            assertEquals("CHF", runBlocking { swiss.load() })
            assertEquals("CH", swiss.getPhoneCode())
        } finally {
            if (previous == null) System.clearProperty(LocalizedBackendConfigurationRepository.PROP_BASE_URL)
            else System.setProperty(LocalizedBackendConfigurationRepository.PROP_BASE_URL, previous)
        }
        assertThrows(IllegalArgumentException::class.java) { LocalizedBackendConfigurationRepository("FR") }
    }
}
