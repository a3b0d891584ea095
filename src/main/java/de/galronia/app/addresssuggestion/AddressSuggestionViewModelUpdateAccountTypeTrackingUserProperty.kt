/*
 * Runs the view model's use case that refreshes the account type tracking property.
 */
package de.galronia.app.addresssuggestion

internal suspend fun AddressSuggestionViewModel.updateAccountTypeTrackingUserProperty() {
    updateAccountTypeEventPropertyUseCase.execute()
}
