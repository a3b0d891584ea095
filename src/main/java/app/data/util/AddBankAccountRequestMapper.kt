/*
 * Turns an account holder and IBAN pair into the request body for adding a bank account.
 */
package app.data.util

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.payment.model.request.AddBankAccountRequest
import de.galronia.app.domain.payment.model.AccountHolder
import de.galronia.app.domain.payment.model.Iban
import kotlinx.coroutines.CoroutineDispatcher

internal class AddBankAccountRequestMapper constructor(
    dispatcher: CoroutineDispatcher
) : BaseMapper<Pair<AccountHolder, Iban>, AddBankAccountRequest>(dispatcher)  {
    override suspend fun mapItem(item: Pair<AccountHolder, Iban>): AddBankAccountRequest {
        // The pair's first element gives the holder name and the second gives the IBAN value;
        // nothing else goes into the request.
        return item.let { bankAccountData ->
            AddBankAccountRequest(
                accountHolder = bankAccountData.first.name,
                iban = bankAccountData.second.value
            )
        }
    }

}
