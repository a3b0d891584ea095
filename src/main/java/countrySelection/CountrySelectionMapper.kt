/*
 * Builds the complete country selection state from the available country codes and an optional
 * selected code. Each code is resolved to a CountryUiConfiguration. Codes that fail to resolve are
 * logged and left out, so the list can be shorter than the input, and it is empty when the input
 * is empty.
 */
package countrySelection

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.countryselection.model.CountryOptionUiModel
import de.galronia.app.countryselection.model.CountrySelectionUiState
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration
import app.mapper3.DefaultDispatcher
import logging.Logger2

class CountrySelectionMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<CountrySelectionMapper.CountrySelections, CountrySelectionUiState.Complete>(defaultDispatcher) {

    data class CountrySelections(
        val selectedCountryCode: CountryCode?,
        val availableCountryCode: List<CountryCode>,
    )

    override suspend fun mapItem(input: CountrySelections): CountrySelectionUiState.Complete {
        val countries =
            input.availableCountryCode.mapNotNull { countryCode ->
                val selectedCountry = input.selectedCountryCode

                // runCatching limits a failure to this one code, so the remaining countries are
                // still mapped.
                runCatching {
                    val countryConfiguration = CountryUiConfiguration.getConfiguration(countryCode)
                    // With a null selection, no option is marked as default. If the same code
                    // appears twice, both entries are marked.
                    val setAsDefault = selectedCountry?.value == countryConfiguration.countryCode

                    CountryOptionUiModel(
                        setAsDefault,
                        countryConfiguration,
                    )
                }.onFailure { throwable ->
                    Logger2.e(throwable, "Couldn't get CountryOptionUiModel for $countryCode")
                }.getOrNull()
            }

        return CountrySelectionUiState.Complete(countries)
    }
}
