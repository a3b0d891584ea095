/*
 * Pairs a country's UI configuration with whether it is currently selected.
 */
package de.galronia.app.countryselection.model

import de.galronia.app.util.locale.CountryUiConfiguration

data class CountryOptionUiModel(
    val isSelected: Boolean,
    val countryUiConfiguration: CountryUiConfiguration
)
