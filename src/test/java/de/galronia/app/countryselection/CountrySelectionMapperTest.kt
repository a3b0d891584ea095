/*
 * Maps a selected code and a list of available codes into the country dialog's option models.
 * Dispatchers.Unconfined is the dispatcher given to the mapper and starts work on the calling
 * thread, so runBlocking gets the state back directly.
 */
package de.galronia.app.countryselection

import countrySelection.CountrySelectionMapper
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The options the country dialog lists. */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionMapperTest {
    private val mapper = CountrySelectionMapper(Dispatchers.Unconfined)

    @Test
    fun theSelectedCountryIsMarkedAndCountriesTheShopDoesNotServeAreSkipped() = runBlocking {
        // Four codes go in, FR among them; three options come out in input order with FR left out,
        // and only the selected AT is flagged, which gives false, true, false.
        val state = mapper.map(CountrySelectionMapper.CountrySelections(
            selectedCountryCode = CountryCode("AT"),
            availableCountryCode = listOf(CountryCode("DE"), CountryCode("AT"), CountryCode("FR"), CountryCode("CH")),
        ))
        assertEquals(listOf(CountryUiConfiguration.GERMANY, CountryUiConfiguration.AUSTRIA, CountryUiConfiguration.SWITZERLAND),
            state.countryOptionUiModels.map { it.countryUiConfiguration })
        assertEquals(listOf(false, true, false), state.countryOptionUiModels.map { it.isSelected })
    }
}
