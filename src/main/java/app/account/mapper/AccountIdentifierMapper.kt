/*
 * Turns a domain AccountIdentifier into navigation arguments carrying the raw identifier text plus
 * a string resource that labels its kind. The when covers the two handled subtypes, so a customer
 * number pairs with identifier_customer_number and an email with identifier_mail.
 */
package app.account.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.model.CustomerIdentifierNavArgs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AccountIdentifierMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<AccountIdentifier, CustomerIdentifierNavArgs>(defaultDispatcher) {

    override suspend fun mapItem(item: AccountIdentifier): CustomerIdentifierNavArgs = when (item) {
        is AccountIdentifier.WithCustomerNumber ->
            CustomerIdentifierNavArgs(item.customerNumber.value, R.string.identifier_customer_number)
        is AccountIdentifier.WithEmail ->
            CustomerIdentifierNavArgs(item.email.value, R.string.identifier_mail)
    }
}
