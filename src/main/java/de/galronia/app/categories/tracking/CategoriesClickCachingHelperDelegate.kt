/*
 * Handles a category click by caching a search-result query in the background, picking the use
 * case by tile type. Each call launches one IO coroutine in the caller's scope and returns without
 * waiting, so cancelling that scope stops pending cache work. Failures are logged and dropped, but
 * cancellation of the running job is rethrown so the coroutine ends normally.
 */
package de.galronia.app.categories.tracking

import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import categories.tracking.CategoryClickListener
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class CategoriesClickCachingHelperDelegate(
    private val cacheSearchResultQueryFromCategoryPathUseCase: CacheSearchResultQueryFromCategoryPathUseCase,
    private val cacheSearchResultQueryFromCampaignIdUseCase: CacheSearchResultQueryFromCampaignIdUseCase,
) : CategoryClickListener {

    /**
     * The CoroutineScope supplies the coroutine scope, so pending cache jobs are cancelled along
     * with it; the click itself returns at once.
     */
    override fun CoroutineScope.onCategoryClicked(categoryUiModel: CategoryUiModel) {
        // Branches on the sealed model, so a new subtype needs its own branch here.
        when (categoryUiModel) {
            is CategoryUiModel.Dynamic -> {
                launch(Dispatchers.IO) {
                    val result = try {
                        cacheSearchResultQueryFromCategoryPathUseCase.execute(categoryUiModel.path)
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        // A cancelled coroutine rethrows here instead of reporting a failure
                        if (e is CancellationException) coroutineContext.ensureActive()
                        Result.failure(e)
                    }
                    result.onFailure { error ->
                        if (error is CancellationException) coroutineContext.ensureActive()
                        Timber.e(error, "Couldn't cache category path")
                    }
                }
            }

            is CategoryUiModel.SalesCampaign -> {
                launch(Dispatchers.IO) {
                    val result = try {
                        // For SalesCampaign the path is always the fixed sale path, so every sale
                        // click passes the same value.
                        cacheSearchResultQueryFromCampaignIdUseCase.execute(categoryUiModel.path)
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        // A cancelled coroutine rethrows here instead of reporting a failure
                        if (e is CancellationException) coroutineContext.ensureActive()
                        Result.failure(e)
                    }
                    result.onFailure { error ->
                        if (error is CancellationException) coroutineContext.ensureActive()
                        Timber.e(error, "Couldn't cache campaignId")
                    }
                }
            }
        }
    }
}
