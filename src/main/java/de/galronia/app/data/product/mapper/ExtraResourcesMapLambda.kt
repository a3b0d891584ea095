/*
 * Assembles a product's extra resources from the product response. Text fields are copied
 * unchanged, and legal information becomes a document URL through the mapper. Size information is
 * looked up across product media and variant images. Financing and supplier are mapped only when
 * present.
 */
package de.galronia.app.data.product.mapper

import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import app.mapper3.F_2

private class ExtraResourcesMapLambda(
    private val response: ProductResponse,
    private val mapper: ProductResponseToExtraResourcesMapper,
    private val baseUrl: String?
) {
    suspend operator fun F_2.invoke(): Product.ExtraResources {
        return Product.ExtraResources(
            description = response.description,
            additionalInformation = response.additionalInformation,
            hazardWarning = response.hazardWarning,
            ingredients = response.ingredients,
            legalInformation = response.legalInformation?.let {
                // baseUrl may be null here and is passed along unchanged.
                mapper.mediaUriAndBaseUrlToDocumentUrlMapper.invoke(MediaUriAndBaseUrl(it, baseUrl))
            },
            // First size information found in the product media, then in the variants' images
            productModeling = (response.variants.mapNotNull { it.images }.flatten()
                .let {
                    // Media come before variant images, so their size information wins. For
                    // example, media [a without info, b with X] plus variant image c with Y yields
                    // X.
                    if (response.media != null) {
                        response.media + it
                    } else {
                        it
                    }
                }
                ).firstNotNullOfOrNull { it.productModelingSizeInformation }?.let {
                    // When neither media nor any variant image carries size information,
                    // productModeling stays null.
                    mapper.toDomainModel(it)
                },
            zeroPercentFinance = response.financing?.zeroPercent,
            supplier = response.supplier?.let { mapper.toProductSupplier(it) }
        )
    }
}
