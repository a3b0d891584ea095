package de.galronia.app.domain.search.usecase

import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Limits each emitted list to at most five search history items */
internal fun Flow<List<SearchHistoryItem>>.takeFirstFive(): Flow<List<SearchHistoryItem>> {
  // Lists shorter than five, including empty ones, pass through unchanged, in order.
  return map { it.take(5) }
}
