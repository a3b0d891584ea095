/*
 * Builds the SelectedInstallmentPlanUiModel for a chosen installment plan. It extends BaseMapper,
 * passing it the default dispatcher, and implements mapItem. The text puts the plan's count into a
 * string resource. The summary is handed to the injected installment summary mapper, with the same
 * plan and currency code.
 */
package de.galronia.app.checkout.old.mapper

import android.annotation.SuppressLint
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import de.galronia.app.R
import de.galronia.app.checkout.old.model.SelectedInstallmentPlanUiModel
import de.galronia.app.domain.checkout.model.InstallmentPlan

class CurrencyCodeAndInstallmentPlanToSelectedInstallmentPlanUiModelMapper(
    private val context: Context,
    private val installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper: InstallmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<CurrencyCodeAndInstallmentPlanToSelectedInstallmentPlanUiModelMapper.CurrencyCodeAndInstallmentPlan, SelectedInstallmentPlanUiModel>(
    defaultDispatcher
) {

    /**
     * Turns off lint's format-string check for the count argument passed to the package_count
     * resource.
     */
    @SuppressLint("StringFormatInvalid")
    override suspend fun mapItem(item: CurrencyCodeAndInstallmentPlan): SelectedInstallmentPlanUiModel {
        return SelectedInstallmentPlanUiModel(
            text = context.getString(
                R.string.package_count, item.installmentPlan.count
            ),
            summary = installmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper.map(
                InstallmentPlanAndCurrencyCodeToInstallmentSummaryUiModelMapper.InstallmentPlanAndCurrencyCode(
                    installmentPlan = item.installmentPlan, currencyCode = item.currencyCode
                )
            )
        )
    }

    /**
     * Input pair for this mapper; the currency code is a plain String passed on to the summary
     * mapper unchanged.
     */
    data class CurrencyCodeAndInstallmentPlan(
        val installmentPlan: InstallmentPlan, val currencyCode: String
    )
}
