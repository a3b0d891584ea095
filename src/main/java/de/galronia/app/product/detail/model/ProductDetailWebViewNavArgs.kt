/*
 * Parcelable arguments for a web view screen: a title, an HTML string and optional tracking info,
 * whose screen may also be null.
 */
package de.galronia.app.product.detail.model

import android.os.Parcelable
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDetailWebViewNavArgs(
    val title: String,
    val htmlDocument: String,
    val trackingInfo: TrackingInfo?,
) : Parcelable {
    @Parcelize
    data class TrackingInfo(val screen: Screen?) : Parcelable
}
