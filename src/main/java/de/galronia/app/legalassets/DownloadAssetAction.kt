/*
 * Wraps one fixed model as a click handler: invoking it ignores its argument and sends
 * OnItemClicked for the stored model to the callback.
 */
package de.galronia.app.legalassets

import de.galronia.app.dynamiccontent.model.DownloadableUiModel

class DownloadAssetAction(
    val callback: (DownloadBottomSheetEvent) -> Unit,
    val model: DownloadableUiModel
) : (DownloadableUiModel) -> Unit {
    override fun invoke(it: DownloadableUiModel) {
        DownloadBottomSheetEvent.OnItemClicked(model).also(callback)
    }
}
