/*
 * Parcelable arguments for opening the PDF screen: a title, the file URL to fetch, and optional
 * tracking info.
 */
package de.galronia.app.pdf.nav

import android.os.Parcelable
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class PdfNavArgs(
    val title: String,
    val fileUrl: String,
    val trackingInfo: TrackingInfo?,
) : Parcelable {

    @Parcelize
    data class TrackingInfo(
        val screen: Screen?,
    ) : Parcelable

}
