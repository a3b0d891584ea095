package de.galronia.app.domain.account.model

import de.galronia.app.domain.common.model.Email

sealed class AccountIdentifier {

	/**
	 * Returns the bare wrapped value, without marking which variant it came from.
	 */
	abstract fun asString(): String
	
	data class WithEmail(val email: Email) : AccountIdentifier() {
	    override fun asString(): String = email.value
	}
	data class WithCustomerNumber(val customerNumber: CustomerNumber) : AccountIdentifier() {
        override fun asString(): String = customerNumber.value
    }

    companion object {
        // Tries the email form first and falls back to a customer number; null if neither is valid.
        fun parse(accountIdentifierString: String): AccountIdentifier? {
            val withEmail: Result<AccountIdentifier> = kotlin.runCatching {
                // Email's constructor does not check the value, so it is validated here first.
                Email.validate(accountIdentifierString)
                WithEmail(Email(accountIdentifierString))
            }
            // Runs only if the email parse failed; a throw here also becomes a failure, so
            // getOrNull returns null.
            val withCustomerNumber = withEmail.recoverCatching {
                WithCustomerNumber(CustomerNumber(accountIdentifierString))
            }
            return withCustomerNumber.getOrNull()
        }
    }
}
