/*
 * Decides from an order summary whether checkout shows an empty bank-account form or one prefilled
 * with the user's stored banking details. Null details give the input form, and any present
 * details give the prefilled state carrying them.
 */
package app.checkout.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.domain.checkout.model.OrderSummary

class BankAccountInfoMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<OrderSummary, BankAccountInformationUiState>(defaultDispatcher) {

    override suspend fun mapItem(onResult: OrderSummary): BankAccountInformationUiState {
        val userBankingDetails = onResult.userBankingDetails
            ?: return BankAccountInformationUiState.ShowInputForm
        return BankAccountInformationUiState.ShowPrefilledBankingDetails(
            userBankingDetails = userBankingDetails,
        )
    }
}
