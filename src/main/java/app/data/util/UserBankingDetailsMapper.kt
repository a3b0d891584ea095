/*
 * Maps the banking details response into the domain model one field at a time. Holder, masked IBAN
 * and bank name pass through unchanged, with no checks or reformatting.
 */
package app.data.util

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.payment.model.response.UserBankingDetailsResponse
import de.galronia.app.domain.payment.model.UserBankingDetails
import kotlinx.coroutines.CoroutineDispatcher

class UserBankingDetailsMapper constructor(
    dispatcher: CoroutineDispatcher
) : BaseMapper<UserBankingDetailsResponse, UserBankingDetails>(dispatcher)  {
    override suspend fun mapItem(item: UserBankingDetailsResponse): UserBankingDetails {
        return item.let {
            UserBankingDetails(
                accountHolder = it.accountHolder,
                maskedIban = it.maskedIban,
                bankName = it.bankName,
            )
        }
    }

}
