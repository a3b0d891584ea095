/*
 * Builds a domain InstallmentPlan from one installment plan of a verify-order response, paired
 * with the order's total price, because mapItem takes a single input. totalPrice becomes
 * orderTotal. The due days and the per-installment amount come from the plan's
 * amountAndDueDayList, and calculationId is always null here.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.InstallmentPlan
import kotlinx.coroutines.CoroutineDispatcher

class InstallmentPlanMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<InstallmentPlanMapper.VerifyOrderResponseInstallmentPlanAndTotalPrice, InstallmentPlan>(defaultDispatcher) {

    data class VerifyOrderResponseInstallmentPlanAndTotalPrice(
        val installmentPlan: VerifyOrderResponse.InstallmentPlan,
        val totalPrice: Double
    )

    override suspend fun mapItem(item: VerifyOrderResponseInstallmentPlanAndTotalPrice): InstallmentPlan {
        val from = item.installmentPlan
        /**
         * The list needs at least two entries: first() throws on an empty list, and with one entry
         * pdf[lastIndex - 1] asks for index -1 and throws; with three entries [d1, d2, d3] the due
         * days come out as d1, d2 and d3.
         */
        val pdf = from.amountAndDueDayList
        return InstallmentPlan(
            count = from.count,
            amount = from.installment,
            finalAmount = from.finalInstallment,
            interestRate = from.interestRate,
            totalInterest = from.totalInterest,
            orderTotal = item.totalPrice,
            calculationId = null,
            installmentAmount = pdf.first().amount,
            firstDueDay = pdf.first().dueDay,
            penultimateDueDay = pdf[pdf.lastIndex - 1].dueDay,
            lastDueDay = pdf.last().dueDay,
            effectiveInterestRate = from.effectiveInterestRate,
            fundingAmount = from.total,
            creditInformationUrl = from.creditInformationUrl
        )
    }
}
