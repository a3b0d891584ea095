/*
 * Declares suspending calls to look up an account's status by identifier and to create an account.
 */
package app.account

import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.account.model.AccountStatus

interface AccountService {
    suspend fun checkAccountStatus(identifier: String): AccountStatus
    suspend fun createAccount(account: Account)
}
