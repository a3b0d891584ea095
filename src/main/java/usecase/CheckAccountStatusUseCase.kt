package usecase

import app.account.AccountService

/** Checks whether an e-mail or customer number has an account (the account check's repository). */
class CheckAccountStatusUseCase(val accountRepository: AccountService)
