/*
 * Wraps a show that carries its displayed product count in a TvShowItemViewModel, which takes the
 * Application rather than a plain Context.
 */
package app.mapper

import android.app.Application
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tvshow.model.TvShow
import kotlinx.coroutines.CoroutineDispatcher
import tvshow.viewmodel.TvShowItemViewModel

class TvShowDisplayedCountMapper(
        context: Context, coroutineDispatcher: CoroutineDispatcher
) : BaseMapper<TvShow.WithProductsDisplayedCount, TvShowItemViewModel>(coroutineDispatcher){

    /**
     * Resolved on the first mapping. The cast throws if the application context is not an
     * Application.
     */
    private val application: Application by lazy { context.applicationContext as Application }

    override suspend fun mapItem(item: TvShow.WithProductsDisplayedCount): TvShowItemViewModel {
        return TvShowItemViewModel(application, item)
    }
}
