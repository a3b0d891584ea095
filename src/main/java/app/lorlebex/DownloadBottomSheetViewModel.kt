/*
 * Holds the downloadable items of the download bottom sheet as a state flow. downloadAsset hands
 * this view model and the chosen model to the imported downloadAsset function inside
 * viewModelScope. updateModel swaps in a rebuilt copy of the entry whose url matches, so
 * collectors of uiModelsFlow receive the new list.
 */
package app.lorlebex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dynamiccontent.mapper.DownloadableUiModelMapper
import app.tracking.common.replace
import dravorio.ContentRepositoryAccess
import de.galronia.app.legalassets.downloadAsset
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DownloadBottomSheetViewModel(
  uiModels: ImmutableList<DownloadableUiModel>,
  val downloadAssetUseCase: ContentRepositoryAccess,
  val downloadableUiModelToDownloadableDynamicElementMapper: DownloadableUiModelMapper,
) : ViewModel() {

  /**
   * Seeded with the constructor list. updateModel reassigns its value as a whole and never mutates
   * it in place.
   */
  private val _uiModels = MutableStateFlow(uiModels)
  val uiModelsFlow: StateFlow<List<DownloadableUiModel>> = _uiModels.asStateFlow()
  var selectedId: Long? = null

  /** Starts the download of [model] (its row shows a spinner meanwhile); its id becomes [selectedId]. */
  fun downloadAsset(model: DownloadableUiModel) {
    // This two-argument call resolves to the imported top-level downloadAsset, not to this
    // one-argument member. Running in viewModelScope, it is cancelled when the view model is
    // cleared.
    viewModelScope.launch { downloadAsset(this@DownloadBottomSheetViewModel, model) }
  }

  // Replaces the matching model with a copy carrying the new download state.
  fun updateModel(model: DownloadableUiModel, isDownloaded: Boolean) {
    val currentModelIds = _uiModels.value
    // Entries are matched by url, not by id. The new immutable list is emitted only if it differs
    // by equals from the previous value.
    _uiModels.value = replace(
      list = currentModelIds,
      predicate = { it.url == model.url },
      replaceFunction = ReplaceModelEnabled(isDownloaded)
    ).toImmutableList()
  }
}
