/*
 * Reads the street name correction flag for the address comparison chain.
 */
package de.galronia.app.common.model.address

internal class StreetNameCorrectedSelector : (ValidatedAddressUiModel) -> Boolean {
    override fun invoke(model: ValidatedAddressUiModel): Boolean {
        return model.isStreetNameCorrected
    }
}
