/*
 * Represents user data as either unavailable or loaded with a customer id, customer number and
 * user name.
 */
package de.galronia.app.zenvivel.feed.model

sealed class UserInformation {

    data object NotAvailable : UserInformation() {
        override fun toString(): String = "NotAvailable"
    }

    data class Loaded(
        val customerId: String,
        val customerNumber: String,
        val userName: String
    ) : UserInformation()
}
