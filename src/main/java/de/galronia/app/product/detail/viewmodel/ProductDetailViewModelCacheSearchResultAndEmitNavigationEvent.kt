package de.galronia.app.product.detail.viewmodel

import logging.Logger

/**
 * Navigation is sent only after caching succeeds; on failure the query is logged and nothing
 * navigates.
 */
private suspend fun ProductDetailViewModel.cacheSearchResultAndEmitNavigationEvent(
    searchQuery: String
) {
    runCatching {
        cacheSearchResultUseCase.execute(searchQuery)
    }.onSuccess {
        navigationChannel.send(searchQuery)
    }.onFailure { error ->
        Logger.e(error, "Could not cache search result query from brand name: $searchQuery")
    }
}
