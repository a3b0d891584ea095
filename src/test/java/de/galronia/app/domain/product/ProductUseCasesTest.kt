/*
 * Covers three product use cases: the shop-country check in GetProductUseCase, keeping a product's
 * dimensions of one type, and choosing a preselected variant. product() builds one product with
 * two size dimensions around a color one and, unless told otherwise, a single available variant
 * 11. talleVik() makes a shop whose codes and base URL come from one string.
 */
package de.galronia.app.domain.product

import app.operation.OperationResult
import app.tallevik.TalleVik
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.testing.RecordingFake
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductUseCasesTest {

    /**
     * Gives the variant as many size dimensions as requested, valued 0, 1 and so on, with a fixed
     * price.
     */
    private fun variant(sku: Long, status: Product.Status, dimensions: Int = 1) = Product.Variant(
        sku = sku,
        status = status,
        media = null,
        dimensions = List(dimensions) { de.galronia.app.domain.product.model.VariantDimension("size", "$it") },
        price = Product.Variant.Price(19.99, "EUR", "€", null, "19,99 €", null, null, null, null),
        deliveryTime = null,
        isSoldOutWithReminder = false
    )

    /**
     * The color dimension sits between the two sizes, so a filter by type must pass over it to
     * also reach L.
     */
    private fun product(countries: List<String>, variants: List<Product.Variant> = listOf(variant(11, Product.Status.AVAILABLE))) =
        Product(
            displayName = "Pfanne", brand = null, isNew = false, hasFreeShipping = false, categoryPath = null,
            salesDriver = null, isReturnInformationHidden = false, name = "Pfanne 28 cm",
            sku = Product.Sku(123456, 11), status = Product.Status.AVAILABLE, rawStatus = "AVAILABLE",
            variants = variants,
            dimensions = listOf(
                Product.Dimension.Standard("size", "M"),
                Product.Dimension.Color("color", "Rot", "#FF0000"),
                Product.Dimension.Standard("size", "L")
            ),
            images = null, extraResources = null, energyInformation = null, imageRelevantDimension = null,
            availableCountries = countries, allMedia = null, showPriceFrom = null, voucher = null
        )

    private fun talleVik(phoneCode: String) =
        RecordingFake(TalleVik::class.java, answers = mapOf("getPhoneCode" to phoneCode, "getCode" to phoneCode, "getBaseUrl" to "https://$phoneCode.shop.test/dpl/")).instance

    @Test
    fun getProductReturnsTheProductOnlyWhenItIsSoldInTheSelectedShop() = runBlocking {
        val repository = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductBySku" to product(listOf("DE", "AT"))))

        // Lowercase at matches the product's AT; the repository receives the SKU as a Long and the
        // shop's base URL.
        val inAustria = GetProductUseCase(repository.instance, talleVik("at")).execute(123456)
        assertTrue(inAustria is OperationResult.Success)
        assertEquals(listOf(123456L, "https://at.shop.test/dpl/"), repository.called("getProductBySku").single().second)

        // A product not sold in CH comes back as an Error with NotAvailableInCountry instead of a
        // thrown exception.
        val inSwitzerland = GetProductUseCase(repository.instance, talleVik("ch")).execute(123456)
        assertTrue((inSwitzerland as OperationResult.Error).error is Error.Product.NotAvailableInCountry)
    }

    @Test
    fun findDimensionsByTypeKeepsOnlyThatTypeAndFailsWhenThereIsNone() = runBlocking {
        val useCase = FindDimensionsByTypeUseCase(Dispatchers.Unconfined)
        val sizes = useCase.execute("size", product(listOf("DE"))) as OperationResult.Success
        // Compared as a set, so the order of M and L is not asserted.
        assertEquals(setOf("M", "L"), sizes.data.map { it.value }.toSet())
        // A type with no dimensions gives an Error, not an empty success.
        assertTrue(useCase.execute("material", product(listOf("DE"))) is OperationResult.Error)
    }

    @Test
    fun preselectedVariantSkipsASoldOutDefaultVariant() = runBlocking {
        // Both variants have the same two size values, so they differ only in SKU and status.
        val soldOutDefault = variant(11, Product.Status.SOLD_OUT, dimensions = 2)
        val inStock = variant(12, Product.Status.AVAILABLE, dimensions = 2)
        val useCase = GetProductPreselectedVariantUseCase(Dispatchers.Unconfined)

        // Given the product and default SKU 11 directly, the sold out default is passed over for
        // the available 12.
        val chosen = useCase.execute(product(listOf("DE"), listOf(soldOutDefault, inStock)), 11) as OperationResult.Success
        assertEquals(12L, chosen.data.sku)

        // Wrapped in ProductWithDefaultVariant, the same input keeps the sold out default 11, and
        // the success data may be null.
        val byDefault = useCase.execute(
            GetProductPreselectedVariantUseCase.ProductWithDefaultVariant(product(listOf("DE"), listOf(soldOutDefault, inStock)), 11)
        ) as OperationResult.Success
        assertEquals(11L, byDefault.data?.sku)
    }
}
