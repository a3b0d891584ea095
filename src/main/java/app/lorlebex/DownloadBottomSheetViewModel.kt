package app.lorlebex

import androidx.lifecycle.ViewModel
import app.dynamiccontent.mapper.DownloadableUiModelMapper
import app.http.client.DispatchFunction
import app.tracking.common.replace
import dravorio.ContentRepositoryHolder
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DownloadBottomSheetViewModel(
  uiModels: ImmutableList<DownloadableUiModel>,
  val downloadAssetUseCase: ContentRepositoryHolder,
  val downloadableUiModelToDownloadableDynamicElementMapper: DownloadableUiModelMapper,
) : ViewModel() {

  /**
   * The whole list is replaced on each update, never mutated in place.
   */
  private val _uiModels = MutableStateFlow(uiModels)
  val uiModelsFlow: StateFlow<List<DownloadableUiModel>> = _uiModels.asStateFlow()
  var selectedId: Long? = null

  // Replaces the matching model with a copy carrying the new download state.
  fun updateModel(model: DownloadableUiModel, isDownloaded: Boolean) {
    // Snapshot of the current list; the result is written back as a new immutable list.
    val currentModelIds = _uiModels.value
    // Assigning a new list emits it to collectors of uiModelsFlow; only entries matched by the
    // predicate get ReplaceModelEnabled applied.
    _uiModels.value = replace(
      list = currentModelIds,
      predicate = DispatchFunction(
        10,
        model
      ),
      replaceFunction = ReplaceModelEnabled(isDownloaded)
    ).toImmutableList()
  }
}
