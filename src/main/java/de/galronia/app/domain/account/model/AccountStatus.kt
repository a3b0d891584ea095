package de.galronia.app.domain.account.model

/**
 * What the account check found for an e-mail or customer number (AccountStatusMapper), and so
 * where the account check leads (CheckAccountStatusMapper).
 */
enum class AccountStatus {
    RegisteredWithEmailAndPassword,
    CustomerNeedsToVerifyAccess,
    CustomerNeedsToRegisterEmail,
    AccountDoesNotExists,
}
