/*
 * Returns the last name, compared after the first name when ordering.
 */
package de.galronia.app.common.model.address

internal class LastNameSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.lastName
    }
}
