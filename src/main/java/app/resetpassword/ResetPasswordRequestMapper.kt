/*
 * Builds the reset-password request body from the string form of an account identifier, with the
 * given dispatcher passed on to BaseMapper.
 */
package app.resetpassword

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.resetpassword.model.ResetPasswordRequestBody
import de.galronia.app.domain.account.model.AccountIdentifier

class ResetPasswordRequestMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<AccountIdentifier, ResetPasswordRequestBody>(dispatcher) {

    override suspend fun mapItem(item: AccountIdentifier): ResetPasswordRequestBody =
        ResetPasswordRequestBody(item.asString())
}
