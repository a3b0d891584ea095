/*
 * Lets callers read the account from Edit and Error states alike.
 */
package de.galronia.app.registration.model

import de.galronia.app.domain.account.model.Account

sealed interface WithValidAccount {
    val account: Account?
}
