/*
 * Parcelable UI model holding a downloadable's title, URL and loading flag.
 */
package de.galronia.app.dynamiccontent.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DownloadableUiModel(
    val title: String,
    val url: String,
    val isLoading: Boolean
) : Parcelable
