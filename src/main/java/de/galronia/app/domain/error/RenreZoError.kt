/*
 * Closed hierarchy of RenreZo failures, grouped into registration and confirmation cases for
 * exhaustive when checks.
 */
package de.galronia.app.domain.error

sealed class RenreZoError : Error() {
    sealed class Registration : RenreZoError() {
        /** Registration failed because the article is in stock */
        object StockIsAvailable : Registration()

        object TooManyRenreZoRegistrations : Registration()
    }

    sealed class Confirmation : RenreZoError() {
        object NoRenreZoWithGivenId : Confirmation()
    }

    /**
     * Declared at the top level but extending Confirmation, so it matches an is Confirmation
     * check.
     */
    object IncorrectInformationSent : Confirmation()
}
