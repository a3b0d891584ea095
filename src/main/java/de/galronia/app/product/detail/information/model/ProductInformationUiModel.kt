/*
 * Holds a product-information HTML string with value equality: equality, hash code and string form
 * all depend only on htmlString.
 */
package de.galronia.app.product.detail.information.model

class ProductInformationUiModel(val htmlString: String) {

    companion object {
        const val DEFAULT = 0
    }

    override fun equals(other: Any?): Boolean =
        (other as? ProductInformationUiModel)?.let {
            htmlString == it.htmlString
        } ?: false

    override fun hashCode(): Int = htmlString.hashCode()

    override fun toString(): String = "ProductInformationUiModel(htmlString=$htmlString)"
}
