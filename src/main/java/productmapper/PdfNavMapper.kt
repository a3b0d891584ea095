/*
 * Builds the navigation arguments for opening a product PDF from a Product. The abstract base
 * fixes the steps: resolve the title string, read the document URL, then try to build a tracking
 * screen. Each nested subclass supplies the context, title resource, URL accessor and screen. A
 * failed screen build is logged and leaves the tracking info without a screen, but a missing URL
 * is thrown to the caller.
 */
package productmapper

import android.content.Context
import androidx.annotation.StringRes
import logging.ErrorLogger
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.pdf.nav.PdfNavArgs

abstract class PdfNavMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Product, PdfNavArgs>(
    defaultDispatcher = defaultDispatcher,
) {

    abstract val context: Context

    @get:StringRes
    abstract val messageResId: Int

    abstract fun Product.getUrl(): String
    abstract fun createScreen(product: Product): Screen

    /**
     * The title, URL and SKU are read before runCatching, so an exception from getString or getUrl
     * leaves this method and no args are built; only createScreen is guarded.
     */
    override suspend fun mapItem(item: Product): PdfNavArgs {
        val product = item
        val title = context.getString(messageResId)
        val url = product.getUrl()
        val variantSku = product.sku.variantSku
        // Any Throwable from createScreen is logged with the SKU in front and this mapper's simple
        // class name, then getOrNull turns it into a null screen.
        return runCatching {
            createScreen(product = product)
        }.onFailure { throwable ->
            ErrorLogger.e(
                throwable,
                variantSku.toString() + " " +
                        "Error getting tracking screen for product with SKU: %d and mapper: %s".format(
                            variantSku,
                            this::class.simpleName
                        )
            )
        }.getOrNull().let { screen ->
            // Tracking info without a screen when the screen could not be created
            PdfNavArgs(
                title = title,
                fileUrl = url,
                trackingInfo = PdfNavArgs.TrackingInfo(screen = screen)
            )
        }
    }

    class EnergyEfficiencyPdfNavMapper(
        override val context: Context,
        defaultDispatcher: DefaultDispatcher,

        ) : PdfNavMapper(
        defaultDispatcher = defaultDispatcher,
    ) {
        override val messageResId: Int = R.string.energy_efficiency_dialog_title

        override fun Product.getUrl(): String {
            // A null energyInformation or a null infoSheetUri throws IllegalArgumentException with
            // this message from mapItem.
            return requireNotNull(energyInformation?.infoSheetUri) {
                "Energy Information Url cannot be null!"
            }
        }

        override fun createScreen(product: Product): Screen {
            // isAvailable is true for every status except SOLD_OUT, and categoryPath ["Home",
            // "Kitchen"] becomes "Home/Kitchen"; a null path stays null.
            return Screen.ProductViewEnergyEfficiency(
                productName = product.name,
                productSku = product.sku.baseSku,
                brandName = product.brand?.name,
                variantSku = product.sku.variantSku,
                isAvailable = product.status != Product.Status.SOLD_OUT,
                categoryPath = product.categoryPath?.joinToString("/")
            )
        }

    }

    class LegalsPdfNavMapper(
        override val context: Context,
        defaultDispatcher: DefaultDispatcher,

        ) : PdfNavMapper(
        defaultDispatcher = defaultDispatcher,
    ) {
        override val messageResId: Int = R.string.legals_title

        override fun Product.getUrl(): String {
            // A null extraResources or a null legalInformation throws IllegalArgumentException, as
            // for the energy sheet.
            return requireNotNull(extraResources?.legalInformation) { "Legal Information Url cannot be null!" }
        }

        override fun createScreen(product: Product): Screen {
            // This screen takes the same fields as the energy efficiency screen, so availability
            // and category path are derived the same way.
            return Screen.ProductViewLegals(
                productName = product.name,
                productSku = product.sku.baseSku,
                brandName = product.brand?.name,
                categoryPath = product.categoryPath?.joinToString("/"),
                variantSku = product.sku.variantSku,
                isAvailable = product.status != Product.Status.SOLD_OUT
            )
        }
    }

}
