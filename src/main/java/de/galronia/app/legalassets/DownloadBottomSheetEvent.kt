/*
 * Defines the closed set of download sheet actions, so a when over them can be exhaustive without
 * an else branch.
 */
package de.galronia.app.legalassets

import de.galronia.app.dynamiccontent.model.DownloadableUiModel

sealed class DownloadBottomSheetEvent {
    data class OnItemClicked(val downloadableUiModel: DownloadableUiModel) :
        DownloadBottomSheetEvent()

    data object OnClose : DownloadBottomSheetEvent() {
        override fun toString(): String = "OnClose"
    }
}
