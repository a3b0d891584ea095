package app.lorlebex

import de.galronia.app.dynamiccontent.model.DownloadableUiModel

class ReplaceModelEnabled(
  val enabled: Boolean
) : Function1<DownloadableUiModel, DownloadableUiModel> {
  /**
   * Builds a new model with title and url from current and isLoading from enabled.
   */
  override fun invoke(
    current: DownloadableUiModel
  ): DownloadableUiModel = DownloadableUiModel(
    title = current.title,
    url = current.url,
    isLoading = enabled
  )
}
