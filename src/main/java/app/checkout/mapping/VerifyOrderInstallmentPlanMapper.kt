/*
 * Builds the domain InstallmentPlan for the selected plan, combining fields of
 * selectedInstallmentPlan with the matching entry of installmentPlans. The match is the first
 * entry whose count equals the selected count. That entry supplies due days, the first installment
 * amount, effective interest rate and credit information URL. Unlike InstallmentPlanMapper, it
 * requires a calculationId and takes orderTotal from the response's totalPrice. Missing data
 * throws instead of producing partial values.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.InstallmentPlan
import kotlinx.coroutines.CoroutineDispatcher

class VerifyOrderInstallmentPlanMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VerifyOrderResponse, InstallmentPlan>(defaultDispatcher) {

    override suspend fun mapItem(item: VerifyOrderResponse): InstallmentPlan {
        val selected = item.selectedInstallmentPlan
        // A null selected plan leaves nothing to look up, so it throws IllegalArgumentException
        // here.
        requireNotNull(selected) { "Selected installment plan is null" }

        // When several plans share the count, only the first is used; a null list or no match
        // fails the next check.
        val plan = item.installmentPlans?.firstOrNull { it.count == selected.count }
        requireNotNull(plan) { "Could not find installment plan with count ${selected.count} in installment plans" }

        // An empty amountAndDueDayList throws at installmentAmount, so the first() call after it
        // never sees an empty list; with entries [d1, d2, d3] the due days become d1, d2 and d3.
        return with(selected) {
            // Each nullable field of selected is required, and the first missing one throws
            // IllegalArgumentException naming it. installments must also hold at least two entries
            // for penultimateDueDay.
            InstallmentPlan(
                count = count ?: throw IllegalArgumentException("Count is null"),
                amount = installment ?: throw IllegalArgumentException("Installment is null"),
                finalAmount = finalInstallment ?: throw IllegalArgumentException("Final installment is null"),
                interestRate = interestRate ?: throw IllegalArgumentException("Interest rate is null"),
                totalInterest = totalInterest ?: throw IllegalArgumentException("Total interest is null"),
                fundingAmount = total ?: throw IllegalArgumentException("Total is null"),
                calculationId = calculationId ?: throw IllegalArgumentException("Calculation id is null"),
                installmentAmount = plan.amountAndDueDayList.firstOrNull()?.amount ?: throw IllegalArgumentException("Amount is null"),
                firstDueDay = plan.amountAndDueDayList.first().dueDay,
                penultimateDueDay = plan.amountAndDueDayList[plan.amountAndDueDayList.lastIndex - 1].dueDay,
                lastDueDay = plan.amountAndDueDayList.last().dueDay,
                effectiveInterestRate = plan.effectiveInterestRate,
                orderTotal = item.totalPrice,
                creditInformationUrl = plan.creditInformationUrl
            )
        }
    }
}
