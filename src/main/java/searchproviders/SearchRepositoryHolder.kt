/*
 * Holds a SearchHistoryRepository and exposes it unchanged as searchRepository.
 */
package searchproviders

import app.domain.search.SearchHistoryRepository

class SearchRepositoryHolder(val searchRepository: SearchHistoryRepository)
