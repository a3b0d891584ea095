/*
 * Holds an AccountService and exposes it unchanged as accountRepository.
 */
package app.domain.misc

import app.account.AccountService

class AccountRepositoryProvider(val accountRepository: AccountService)
