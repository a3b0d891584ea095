package showprovider

import androidx.lifecycle.ViewModel
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import kotlinx.coroutines.flow.Flow

/**
 * Base of the show player view models: holds the provider that fetches the played show and
 * exposes the show it fetched.
 */
abstract class ShowProviderViewModel(
    internal val showFlowProvider: ShowFlowProvider,
) : ViewModel() {
    /** The latest show fetched by [showFlowProvider]; late collectors get it at once. */
    val showFlow: Flow<Show> = showFlowProvider.showFlow
}
