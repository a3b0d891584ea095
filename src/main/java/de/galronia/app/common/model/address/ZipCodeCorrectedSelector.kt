/*
 * Reads the zip code correction flag, the last key in address ordering.
 */
package de.galronia.app.common.model.address

internal class ZipCodeCorrectedSelector : (ValidatedAddressUiModel) -> Boolean {
    override fun invoke(model: ValidatedAddressUiModel): Boolean {
        return model.isZipCodeCorrected
    }
}
