/*
 * Reads the street number correction flag for the address comparison chain.
 */
package de.galronia.app.common.model.address

internal class StreetNumberCorrectedSelector : (ValidatedAddressUiModel) -> Boolean {
    override fun invoke(model: ValidatedAddressUiModel): Boolean {
        return model.isStreetNumberCorrected
    }
}
