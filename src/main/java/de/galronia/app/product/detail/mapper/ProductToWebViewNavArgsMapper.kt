/*
 * Turns a Product into the navigation arguments for a product-detail web view: a title, an HTML
 * document and tracking info. mapItem in the sealed base builds all three. It takes the subclass
 * title or falls back to the product name, the HTML from provideHtmlDocument, and a tracking
 * screen from createScreen. The three nested mappers differ only in where the HTML comes from (a
 * ProductInformationMapper, the product's ingredients, or its hazard warning), which Screen they
 * report and whether they set a title. A failure to produce HTML is logged and rethrown, while a
 * failing createScreen only leaves the tracking info without a screen.
 */
package de.galronia.app.product.detail.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.product.detail.information.model.ProductInformationUiModel
import de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs
import de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs.TrackingInfo
import kotlinx.coroutines.CoroutineDispatcher
import productinfo.ProductInformationMapper
import timber.log.Timber

sealed class ProductToWebViewNavArgsMapper(
    defaultDispatcher: CoroutineDispatcher,
) :
    BaseMapper<Product, ProductDetailWebViewNavArgs>(defaultDispatcher) {

    // Title of the web view; the product name is used when this is null
    protected open val title: String?
        get() = null

    /**
     * Appended to log messages so every error names the SKU and the concrete mapper class, for
     * example "... with mapper: IngredientsMapper".
     */
    protected fun describeProduct(product: Product) =
        "for product with SKU: ${product.sku} with mapper: ${this::class.simpleName}"

    abstract suspend fun provideHtmlDocument(product: Product): String
    protected abstract fun createScreen(product: Product): Screen

    /**
     * Tracking is best effort: any exception from createScreen is logged and turned into
     * TrackingInfo(null), so the navigation args are still built.
     */
    private fun createTrackingInfo(product: Product) =
        kotlin.runCatching {
            createScreen(product)
        }.map { TrackingInfo(it) }.getOrElse {
            Timber.e(it, "Error getting tracking screen for product $product ${describeProduct(product)}")
            TrackingInfo(null)
        }

    class ProductInformation(
        private val context: Context,
        private val uiModelMapper: ProductInformationMapper,
        defaultDispatcher: CoroutineDispatcher,
    ) : ProductToWebViewNavArgsMapper(defaultDispatcher) {

        override val title: String
            get() = context.getString(R.string.product_getmore_information)

        /**
         * The catch only adds product context to the log; the exception is rethrown, so mapItem
         * logs it a second time and rethrows it again.
         */
        override suspend fun provideHtmlDocument(product: Product): String =
            try {
                uiModelMapper.map(product).htmlString
            } catch (e: Throwable) {
                Timber.e(e, "Couldn't create ${ProductInformationUiModel::class.java} ${describeProduct(product)}")
                throw e
            }

        /**
         * The category path is joined with "/", so ["Home", "Bath"] becomes "Home/Bath", and it
         * stays null when there is no path; the last argument is true for every status except
         * SOLD_OUT.
         */
        override fun createScreen(product: Product) =
            Screen.ProductInformation(
                product.name,
                product.sku.baseSku,
                product.brand?.name,
                product.categoryPath?.joinToString("/"),
                product.sku.variantSku,
                product.status != Product.Status.SOLD_OUT,
            )
    }

    class IngredientsMapper(
        defaultDispatcher: CoroutineDispatcher,
    ) :
        ProductToWebViewNavArgsMapper(defaultDispatcher) {

        /**
         * requireNotNull throws IllegalArgumentException when either extraResources or its
         * ingredients is null; no title is overridden here, so the product name becomes the title.
         */
        override suspend fun provideHtmlDocument(product: Product): String =
            requireNotNull(product.extraResources?.ingredients) { "Ingredients cannot be null!" }

        override fun createScreen(product: Product) =
            Screen.ProductViewIngredients(
                product.name,
                product.sku.baseSku,
                product.brand?.name,
                product.categoryPath?.joinToString("/"),
                product.sku.variantSku,
                product.status != Product.Status.SOLD_OUT,
            )
    }

    class HazardWarningMapper(
        private val context: Context,
        defaultDispatcher: CoroutineDispatcher,
    ) : ProductToWebViewNavArgsMapper(defaultDispatcher) {
        override val title: String
            get() = context.getString(R.string.hazard_screen_title)

        /**
         * As with ingredients, a missing extraResources or hazard warning fails the whole mapping
         * with IllegalArgumentException.
         */
        override suspend fun provideHtmlDocument(product: Product): String {
            return product.extraResources?.hazardWarning
                ?: throw IllegalArgumentException("The product ${product.sku} doesn't have hazard warning")
        }

        override fun createScreen(product: Product) =
            Screen.ProductViewHazards(
                product.name,
                product.sku.baseSku,
                product.brand?.name,
                product.categoryPath?.joinToString("/"),
                product.sku.variantSku,
                product.status != Product.Status.SOLD_OUT,
            )
    }

    /**
     * The title is evaluated first, then the HTML, and tracking info only after the HTML succeeds;
     * a failure in the title or the HTML is logged and rethrown to the caller.
     */
    override suspend fun mapItem(item: Product): ProductDetailWebViewNavArgs {
        try {
            return ProductDetailWebViewNavArgs(title ?: item.name, provideHtmlDocument(item), createTrackingInfo(item))
        } catch (e: Throwable) {
            Timber.e(e, "Could not create ${ProductDetailWebViewNavArgs::class.simpleName} ${describeProduct(item)}")
            throw e
        }
    }
}
