package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.InstallmentPlan
import kotlinx.coroutines.CoroutineDispatcher as B_2

internal class VerifyOrderInstallmentPlanMapper(
    defaultDispatcher: B_2
) : BaseMapper<VerifyOrderResponse, InstallmentPlan>(defaultDispatcher) {

    override suspend fun map(item: VerifyOrderResponse): InstallmentPlan {
        val selected = item.selectedInstallmentPlan
        requireNotNull(selected) { "Selected installment plan is null" }

        // Takes the first plan whose count equals the selected count. Amounts come from selected;
        // due dates, rates and the URL come from this plan.
        val plan = item.installmentPlans?.firstOrNull { it.installmentCount == selected.installmentCount }
        requireNotNull(plan) { "Could not find installment plan with count ${selected.installmentCount} in installment plans" }

        return with(selected) {
            // Each nullable field of selected is required, and the first missing one throws
            // IllegalArgumentException naming it. installments must also hold at least two entries
            // for secondLastDayDue.
            InstallmentPlan(
                count = installmentCount ?: throw IllegalArgumentException("Count is null"),
                installment = installment ?: throw IllegalArgumentException("Installment is null"),
                finalInstallment = finalInstallment ?: throw IllegalArgumentException("Final installment is null"),
                interestRate = interestRate ?: throw IllegalArgumentException("Interest rate is null"),
                totalInterest = totalInterest ?: throw IllegalArgumentException("Total interest is null"),
                total = total ?: throw IllegalArgumentException("Total is null"),
                calculationId = calculationId ?: throw IllegalArgumentException("Calculation id is null"),
                firstAmount = plan.installments.firstOrNull()?.amount ?: throw IllegalArgumentException("Amount is null"),
                firstDayDue = plan.installments.first().dueDay,
                secondLastDayDue = plan.installments[plan.installments.lastIndex - 1].dueDay,
                lastDayDue = plan.installments.last().dueDay,
                effectiveInterestRate = plan.effectiveInterestRate,
                totalPrice = item.totalProductPrice,
                creditInformationUrl = plan.creditInformationUrl
            )
        }
    }
}
