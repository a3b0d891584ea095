/*
 * Returns the first name, the first key in address ordering.
 */
package de.galronia.app.common.model.address

internal class FirstNameSelector : (ValidatedAddressUiModel) -> String? {
    override fun invoke(model: ValidatedAddressUiModel): String? {
        return model.firstName
    }
}
