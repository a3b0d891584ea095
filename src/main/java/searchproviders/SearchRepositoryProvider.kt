/*
 * Wraps a SearchHistoryRepository and exposes it as the read-only searchRepository property.
 */
package searchproviders

import app.domain.search.SearchHistoryRepository

class SearchRepositoryProvider(val searchRepository: SearchHistoryRepository)
