package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.InstallmentPlan
import kotlinx.coroutines.CoroutineDispatcher as B_2

internal class InstallmentPlanMapper(
    defaultDispatcher: B_2
) : BaseMapper<InstallmentPlanMapper.VerifyOrderResponseInstallmentPlanAndTotalPrice, InstallmentPlan>(defaultDispatcher) {

    data class VerifyOrderResponseInstallmentPlanAndTotalPrice(
        val installmentPlan: VerifyOrderResponse.InstallmentPlan,
        val totalPrice: Double
    )

    override suspend fun map(item: VerifyOrderResponseInstallmentPlanAndTotalPrice): InstallmentPlan {
        val from = item.installmentPlan
        /**
         * installments needs at least two entries. With one entry, lastIndex - 1 is -1 and the
         * lookup throws. An empty list already fails at first().
         */
        val pdf = from.installments
        /**
         * calculationId is always null on this path; totalPrice comes from the wrapper, not from
         * the plan.
         */
        return InstallmentPlan(
            count = from.installmentCount,
            installment = from.installment,
            finalInstallment = from.finalInstallment,
            interestRate = from.interestRate,
            totalInterest = from.totalInterest,
            total = from.total,
            calculationId = null,
            firstAmount = pdf.first().amount,
            firstDayDue = pdf.first().dueDay,
            secondLastDayDue = pdf[pdf.lastIndex - 1].dueDay,
            lastDayDue = pdf.last().dueDay,
            effectiveInterestRate = from.effectiveInterestRate,
            totalPrice = item.totalPrice,
            creditInformationUrl = from.creditInformationUrl
        )
    }
}
