/*
 * Reads the city correction flag for the address comparison chain.
 */
package de.galronia.app.common.model.address

internal class CityCorrectedSelector : (ValidatedAddressUiModel) -> Boolean {
    override fun invoke(model: ValidatedAddressUiModel): Boolean {
        return model.isCityCorrected
    }
}
