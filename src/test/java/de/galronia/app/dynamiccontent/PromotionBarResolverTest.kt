/*
 * Builds DynamicPromotionBarToPromotionBarUiStateResolver by hand around a recorded voucher
 * repository and a country lookup that answers Germany with euros, fixes the page date at now, and
 * resolves hand-made bars. The helper returns the UI state together with the number of voucher
 * lookups. That count lets a test tell a bar rejected for its own dates from one rejected after
 * its voucher was read.
 */
package de.galronia.app.dynamiccontent

import app.config.holder2.LocalizedConfigRepositoryHandle
import app.config.holder2.LocalizedConfigRepositoryVariant
import app.dynamiccontent.mapper.PromotionBarVoucherMapper
import app.tallevik.TalleVik
import app.voucher.VoucherRepository
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.resolver.DynamicPromotionBarToPromotionBarUiStateResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import voucher.usecase.ApplyVoucherUseCase
import java.util.Currency
import java.util.Date
import java.util.Locale

/** A promotion bar shows only while published and while its voucher holds for the shop's country. */
class PromotionBarResolverTest {
    /**
     * The page date every resolve uses; the default bar and voucher windows both contain it.
     */
    private val now = Instant.parse("2026-06-01T10:00:00Z")

    /**
     * Only type, value and countries vary; countries defaults to DE, the code the country lookup
     * answers.
     */
    private fun voucher(type: VoucherType, value: Double, countries: List<String> = listOf("DE")) = Voucher(
        "SOMMER", type, value, null, "Nur online.", null, false, countries,
        Instant.parse("2026-01-01T00:00:00Z"), Instant.parse("2026-12-31T00:00:00Z"), listOf("MOBILE"), 0.0, true, false, "", "",
    )

    /**
     * The title's {voucher-value} placeholder is filled with the voucher's formatted value; until
     * moves the bar's end.
     */
    private fun bar(until: String = "2026-07-01T00:00:00Z") = DynamicElement.PromotionBar(
        "bar-1", "Sommer", "SOMMER", Instant.parse("2026-05-01T00:00:00Z"), Instant.parse(until),
        "{voucher-value} Sommerrabatt", "Gutschein", DynamicSubComponent.Destination.Product(417530L),
    )

    private fun resolve(voucher: Voucher, bar: DynamicElement.PromotionBar): Pair<DynamicContentElementUiState.PromotionBar, Int> {
        val repository = RecordingFake(VoucherRepository::class.java, answers = mapOf("getVoucherByCode" to voucher))
        val talleVik = RecordingFake(TalleVik::class.java,
            answers = mapOf("getCode" to "DE", "getLocale" to Locale.GERMANY, "getCurrency" to Currency.getInstance("EUR"))).instance
        val resolver = DynamicPromotionBarToPromotionBarUiStateResolver(
            DynamicPageInfo.Dashboard(Date(now.toEpochMilliseconds()), DeviceType.PHONE),
            ApplyVoucherUseCase(repository.instance), LocalizedConfigRepositoryHandle(talleVik), ValidateVoucherUseCase(),
            PromotionBarVoucherMapper(Dispatchers.Unconfined, LocalizedConfigRepositoryVariant.Fallback(talleVik)),
        )
        return runBlocking { resolver.resolveToUiState(bar) } to repository.called("getVoucherByCode").size
    }

    @Test
    fun aPublishedBarTakesItsVouchersValueIntoItsTitle() {
        val (percent, _) = resolve(voucher(VoucherType.PERCENTAGE, 12.5), bar())
        val model = (percent as DynamicContentElementUiState.PromotionBar.Valid).uiModel
        // a percentage drops its fraction
        assertEquals("12% Sommerrabatt", model.title)
        assertEquals("SOMMER", model.voucherCode)
        assertEquals(DynamicContentUiModel.Banner.Destination.Product(417530L), model.destination)

        val (absolute, _) = resolve(voucher(VoucherType.ABSOLUTE, 10.0), bar())
        // The formatted amount separates 10 and € with a no-break space, which is replaced here
        // before comparing.
        assertEquals("10 € Sommerrabatt", (absolute as DynamicContentElementUiState.PromotionBar.Valid).uiModel.title.replace('\u00A0', ' '))
    }

    @Test
    fun anExpiredBarOrAVoucherOfAnotherCountryIsInvalid() {
        val (expired, lookups) = resolve(voucher(VoucherType.PERCENTAGE, 10.0), bar(until = "2026-05-31T00:00:00Z"))
        assertTrue(expired is DynamicContentElementUiState.PromotionBar.Invalid)
        // Zero lookups shows the expired bar is rejected before its voucher is fetched.
        assertEquals(0, lookups)

        // Here the voucher is read, but it lists only AT, which excludes the shop's DE.
        val (otherCountry, _) = resolve(voucher(VoucherType.PERCENTAGE, 10.0, countries = listOf("AT")), bar())
        assertTrue(otherCountry is DynamicContentElementUiState.PromotionBar.Invalid)
    }
}
