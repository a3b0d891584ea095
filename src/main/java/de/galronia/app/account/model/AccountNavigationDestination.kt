/*
 * Models where account flows can route: a login screen carrying its origin and optional customer
 * identifier arguments, or the account screen itself.
 */
package de.galronia.app.account.model

import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs

sealed class AccountNavigationDestination {

    class Login(
        val loginOrigin: LoginOrigin,
        val customerIdentifierNavArgs: CustomerIdentifierNavArgs?,
    ) : AccountNavigationDestination() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Login) return false
            if (customerIdentifierNavArgs != other.customerIdentifierNavArgs) return false
            return loginOrigin == other.loginOrigin
        }

        /**
         * Combines the same two fields equals compares, so equal Logins hash alike; a null
         * argument counts as 0.
         */
        override fun hashCode(): Int =
            (customerIdentifierNavArgs?.hashCode() ?: 0) * 31 + loginOrigin.hashCode()

        override fun toString(): String =
            "Login(customerIdentifierNavArgs=$customerIdentifierNavArgs, loginOrigin=$loginOrigin)"
    }

    data object Account : AccountNavigationDestination()
}
