/*
 * Builds a domain energy-information record from an energy-efficiency response. The energy class
 * is copied as is, while the info sheet and the label are turned into URLs by the injected mapper
 * using the base URL. An optional icon is decoded from a base64 SVG data URI into SVG text.
 */
package de.galronia.app.data.product.mapper

import android.util.Base64
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import timber.log.Timber
import app.mapper3.F_2

private class EnergyInformationMapLambda(
    private val efficiency: ProductResponse.EnergyEfficiency,
    private val mapper: EnergyEfficiencyResponseToEnergyInformationMapper,
    private val baseUrl: String
) {

    suspend operator fun F_2.invoke(): Product.EnergyInformation {
        return Product.EnergyInformation(
            energyClass = efficiency.energyClass,
            infoSheetUri = efficiency.infoSheet?.let { mapper.toInfoSheetUrl(it, baseUrl) },
            ioLabelImageUri = efficiency.label?.let { mapper.toLabelImageUrl(it, baseUrl) },
            // The icon comes as a base64 encoded SVG data URI
            svgIcon = efficiency.icon?.let { icon ->
                val decodedSVGString =
                    runCatching {
                        // Only this exact prefix is stripped, so a URI without it is handed whole
                        // to the decoder.
                        val byteArrayString = icon.uri.removePrefix("data:image/svg+xml;base64,")
                        // Invalid base64 makes Base64.decode throw. runCatching captures that, the
                        // error is logged with the raw URI, and getOrThrow rethrows it, so a bad
                        // icon fails the whole mapping instead of leaving svgIcon null.
                        val byteArray = requireNotNull(Base64.decode(byteArrayString, Base64.DEFAULT)) {
                            "Resulting decoded String is null"
                        }
                        // The bytes are read with the default charset, which is UTF-8 on Android.
                        String(byteArray)
                    }.onFailure { throwable ->
                        Timber.e(throwable, "URI could not be Base 64 decoded: ${icon.uri}")
                    }.getOrThrow()
                decodedSVGString
            }
        )
    }
}
