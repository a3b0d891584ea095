/*
 * Returns the salutation, compared after the street name when ordering addresses.
 */
package de.galronia.app.common.model.address

internal class SalutationSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.salutation
    }
}
