/*
 * Builds the valid promotion-bar UI state from a promotion bar paired with its voucher. mapItem
 * fills the "{voucher-value}" placeholder in the campaign title with the voucher amount, then
 * packs code, title, legal texts and navigation target into the UI model. Currency formatting
 * reads locale and currency from the Fallback variant's repository.
 */
package app.dynamiccontent.mapper

import app.config.holder2.LocalizedConfigRepositoryVariant
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineDispatcher

class PromotionBarVoucherMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val getNumberFormatBySelectedCountryUseCase: LocalizedConfigRepositoryVariant.Fallback
) : BaseMapper<PromotionBarVoucherMapper.DynamicElementPromotionBarAndVoucher, DynamicContentElementUiState.PromotionBar.Valid>(defaultDispatcher) {

    /**
     * Bundles both inputs into the single item that BaseMapper maps.
     */
    data class DynamicElementPromotionBarAndVoucher(
        val promotionBar: DynamicElement.PromotionBar,
        val voucher: Voucher
    )

    override suspend fun mapItem(item: DynamicElementPromotionBarAndVoucher): DynamicContentElementUiState.PromotionBar.Valid {
        val promotionBar = item.promotionBar
        val voucher = item.voucher
        /**
         * String.replace swaps every occurrence of the placeholder; a title without it stays as it
         * is.
         */
        val title = promotionBar.campaignTitle.replace(
            "{voucher-value}", when (voucher.type) {
                // The value goes through toInt before the percent sign is added, e.g. a value of
                // 10 becomes "10%".
                VoucherType.PERCENTAGE -> "${voucher.value.toInt()}%"
                VoucherType.ABSOLUTE -> {
                    val repository = getNumberFormatBySelectedCountryUseCase.localizedBackendConfigurationRepository
                    val currency = repository.getCurrency()
                    NumberFormat.getCurrencyInstance(repository.getLocale())
                        .apply {
                            // Setting the currency explicitly makes the symbol follow the
                            // repository's currency instead of the locale's default one.
                            this.currency = currency
                            // With no fraction digits the amount rounds to whole units, using
                            // NumberFormat's default HALF_EVEN mode, e.g. 4.5 gives 4 and 5.5
                            // gives 6.
                            maximumFractionDigits = 0
                            minimumIntegerDigits = 0
                        }
                        .format(voucher.value)
                }
            }
        )
        /**
         * A null germanLegalText becomes an empty string. Only Product and SearchResults targets
         * are accepted; any other, such as DynamicPage, throws IllegalArgumentException.
         * SearchResults reuses the already substituted title.
         */
        return DynamicContentElementUiState.PromotionBar.Valid(
            entryId = promotionBar.entryId,
            uiModel = DynamicContentUiModel.PromotionBar(
                voucherCode = voucher.code,
                title = title,
                germanLegalText = voucher.germanLegalText.orEmpty(),
                globalGermanLegalText = voucher.globalGermanLegalText,
                destination = when (val navigationTarget = promotionBar.navigationTarget) {
                    is DynamicSubComponent.Destination.Product -> DynamicContentUiModel.Banner.Destination.Product(
                        sku = navigationTarget.sku
                    )

                    is DynamicSubComponent.Destination.SearchResults -> DynamicContentUiModel.Banner.Destination.SearchResults(
                        title = title,
                        campaignId = navigationTarget.campaignId
                    )

                    else -> throw IllegalArgumentException("Unsupported destination")
                }

            )
        )


    }
}
