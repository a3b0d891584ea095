/*
 * Converts a domain Account into the body for an account creation request. The email is unwrapped
 * from its value holder and the salutation is sent as its name.
 */
package account

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.account.model.CreateAccountRequestBody
import de.galronia.app.domain.account.model.Account
import app.mapper3.DefaultDispatcher

class CreateAccountRequestMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Account, CreateAccountRequestBody>(defaultDispatcher) {
    override suspend fun mapItem(item: Account): CreateAccountRequestBody {
        val email = item.email.value
        val firstName = item.firstName
        val lastName = item.lastName
        val salutation = item.salutation.name
        val isEmailOptIn = item.isNewsletterOptIn
        // Arguments are positional, so their order must match the CreateAccountRequestBody
        // constructor, with the opt-in flag first.
        return CreateAccountRequestBody(
            isEmailOptIn,
            email,
            salutation,
            firstName,
            lastName
        )
    }
}
