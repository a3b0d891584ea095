/*
 * Builds the UI model that shows the chosen payment method in checkout. Each payment method
 * subtype selects a string resource for the label, and toUiModel resolves it through the context.
 * The value field carries the app's package name, read once and then cached.
 */
package app.checkout.mapper

import android.content.Context
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.UserInformationUiModel
import de.galronia.app.domain.checkout.model.PaymentMethod

class PaymentMethodLabelMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<PaymentMethod, UserInformationUiModel>(defaultDispatcher) {

    /**
     * Lazy, so the package name is read from the context on the first mapping and reused
     * afterwards.
     */
    private val name: String by lazy { context.packageName }

    /**
     * Because the when is the function's result, it must cover every PaymentMethod subtype for
     * this to compile.
     */
    override suspend fun mapItem(onResult: PaymentMethod) = when (onResult) {
        is PaymentMethod.CashOnDelivery -> {
            toUiModel(R.string.payment_method_cash_on_delivery)
        }

        is PaymentMethod.WithBankingDetails.DirectDebit -> {
            toUiModel(R.string.payment_method_sepa_direct_debit)
        }

        is PaymentMethod.Invoice -> {
            toUiModel(R.string.payment_method_invoice)
        }

        is PaymentMethod.PayPal -> {
            toUiModel(R.string.payment_method_pay_pal)
        }

        is PaymentMethod.WithBankingDetails.Installments -> {
            toUiModel(R.string.payment_method_installments)
        }
    }

    private fun toUiModel(labelRes: Int) = UserInformationUiModel(
        value = name,
        label = context.getString(labelRes),
        null,
    )
}
