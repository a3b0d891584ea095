/*
 * Turns a Product into a UI model that holds one HTML string. mapItem reads optional fields and
 * falls back to empty strings, builds the modelling and supplier text, and picks an HTML template
 * by screen size. It then fills the template's placeholders and checks the result's opening and
 * closing markup before wrapping it.
 */
package productinfo

import android.content.Context
import app.mapper3.DefaultDispatcher
import app.product.html.ProductHtmlTemplates
import app.screen.isLargeScreen
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.product.model.Product
import de.galronia.app.product.detail.information.model.ProductInformationUiModel

class ProductInformationMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Product, ProductInformationUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: Product): ProductInformationUiModel {
        val name = item.name
        val extraResources = item.extraResources
        val imageUrl = item.images?.firstOrNull().orEmpty()
        val productContent = extraResources?.description.orEmpty()
        val additionalInformation = extraResources?.additionalInformation.orEmpty()

        // The model's height is its size in cm, its width its dress size.
        val productModelling = extraResources?.productModeling?.run {
           val height = sizeCm
           val width = dressSize
           when {
               // With both values present, the two-argument text is used with width first. With
               // only one present, the matching single-value string is used. With neither, the
               // result is null, which orEmpty turns into an empty string.
               height.hasText() && width.hasText() -> context.getString(R.string.product_modelling_both_present_1arg, width, height)
               height.hasText() && width.isNullOrBlank() -> context.getString(R.string.product_modelling_only_height_present_1arg, height.orEmpty())
               width.hasText() && height.isNullOrBlank() -> context.getString(R.string.product_modelling_only_width_present_1arg, width)
               else -> null
           }
        }.orEmpty()

        // The title is empty when there is no supplier, so its placeholder is then filled with
        // nothing.
        val supplierTitle = context.getString(R.string.product_modeling_supplier_title)
            .takeIf { extraResources?.supplier != null }.orEmpty()
        val supplierInfo = extraResources?.supplier?.run {
            val companyName = name
            val street = address
            val postalCode: String? = null
            val city: String? = null
            // Null and blank parts are dropped and the rest of each group is joined with " • ".
            // Empty groups are skipped and groups go on separate lines, so values A and B give "A
            // • B".
            val companyPart = listOfNotNull(companyName, street).filter(String::isNotBlank)
            val cityPart = listOfNotNull(postalCode, city).filter(String::isNotBlank)
            listOfNotNull(
                companyPart.takeIf { it.isNotEmpty() }?.joinToString(" • "),
                cityPart.takeIf { it.isNotEmpty() }?.joinToString(" • ")
            ).joinToString(separator = "\n")
        }.orEmpty()

        val templateHtml: String =
            when(context.isLargeScreen) {
                true -> ProductHtmlTemplates.fixedHeightImageTemplate
                else -> ProductHtmlTemplates.fullWidthImageTemplate
            }
        // replaceFirst takes its first argument literally rather than as a regex, and it replaces
        // only the first occurrence of each placeholder. A placeholder missing from the template
        // leaves it unchanged.
        val markupString = templateHtml
            .replaceFirst("(productName)", name)
            .replaceFirst("(ProductModelingSizeInformation)", productModelling)
            .replaceFirst("(imageURL)", imageUrl)
            .replaceFirst("(content)", productContent)
            .replaceFirst("(additionalInformation)", additionalInformation)
            .replaceFirst("(SupplierTitleText)", supplierTitle)
            .replaceFirst("(Supplier)", supplierInfo)
            .run {
                // A result without the expected head or closing tags throws
                // IllegalArgumentException, with a message that reports both checks and the whole
                // markup.
                require(
                    startsWith("<html>\n    <head>\n        <LINK href=\\\"style.css\\\" type=\\\"text/css\\\" rel=\\\"stylesheet\\\"/>\n    </head>\n    <body>") &&
                        endsWith("    </body>\n</html>")
                ) {
                    "The html is not valid! \ninitial check was: ${startsWith("<html>\n    <head>\n        <LINK href=\\\"style.css\\\" type=\\\"text/css\\\" rel=\\\"stylesheet\\\"/>\n    </head>\n    <body>")}\nfinal check was: ${endsWith("    </body>\n</html>")}\n${this}"
                }
                this
            }
        return ProductInformationUiModel(markupString)
    }

    /**
     * True only for a non-null value that contains a non-whitespace character.
     */
    private fun CharSequence?.hasText(): Boolean = isNullOrBlank().not()
}
