/*
 * Turns sheet events into fragment actions: an item click asks the view model to download the
 * asset, and close dismisses the sheet. As a function type, it can be passed straight in as the UI
 * callback.
 */
package de.galronia.app.legalassets

class DownloadBottomSheetEventHandler(
    val fragment: DownloadBottomSheetFragment
) : (DownloadBottomSheetEvent) -> Unit {

    override operator fun invoke(event: DownloadBottomSheetEvent) {
        when (event) {
            is DownloadBottomSheetEvent.OnItemClicked -> {
                val downloadBottomSheetViewModel = fragment.viewModel
                downloadBottomSheetViewModel.downloadAsset(event.downloadableUiModel)
            }
            DownloadBottomSheetEvent.OnClose -> fragment.dismiss()
        }
    }
}
