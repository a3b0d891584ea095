/*
 * Builds an Account from the editable registration state. A null email, first name or last name
 * throws IllegalArgumentException. A non-null email goes through Email.validate before it is
 * wrapped in Email, so a rejected address fails there first.
 */
package app.registration.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.common.model.Email
import de.galronia.app.registration.model.RegisterAccountUiState

class RegisterAccountMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<RegisterAccountUiState.Edit, Account>(defaultDispatcher) {

    /**
     * Salutation and the newsletter flag are copied across without any check.
     */
    override suspend fun mapItem(value: RegisterAccountUiState.Edit) = Account(
        email = value.email?.also { Email.validate(it) }?.let(::Email) ?: throw IllegalArgumentException("Email is required"),
        salutation = value.salutation,
        firstName = value.firstName ?: throw IllegalArgumentException("First name is required"),
        lastName = value.lastName ?: throw IllegalArgumentException("Last name is required"),
        isNewsletterOptIn = value.isNewsletterOptIn
    )
}
