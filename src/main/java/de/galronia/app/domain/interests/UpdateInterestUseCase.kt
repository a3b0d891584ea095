/*
 * Updates an interest from a single term, with one nested strategy each for brand, sales driver
 * and category. The base execute wraps the strategy's fetchInterests call, so any exception is
 * logged and never rethrown. The list that fetchInterests returns is dropped. Each strategy
 * exposes its constructor repository through the repository property, which execute then passes
 * back into fetchInterests.
 */
package de.galronia.app.domain.interests

import de.galronia.app.domain.util.LogUtils
import app.search.data.SuggestionRepository
import tracking.TrackingRepository

/**
 * Tracks an interest for the given term and logs failures.
 */
sealed class UpdateInterestUseCase {
    abstract val repository: SuggestionRepository

    abstract val errorMessage: String

    suspend fun execute(term: String) {
        runCatching {
            fetchInterests(repository = repository, term = term)
        }.onFailure {
            // `it` is the caught Throwable, and this::class resolves to the concrete strategy, so
            // the log tells the three kinds apart.
            LogUtils.logError(it, errorMessage, this::class)
        }
    }

    /**
     * Implementations receive the repository as a parameter instead of reading the property, so
     * the repository that execute supplies is the one used.
     */
    abstract suspend fun fetchInterests(repository: SuggestionRepository, term: String): List<String>

    class BrandInterestStrategy(
        interestTrackingRepository: SuggestionRepository,
        private val trackingRepository: TrackingRepository,
    ) : UpdateInterestUseCase() {
        override val repository: SuggestionRepository = interestTrackingRepository

        override val errorMessage: String get() = "Couldn't update brand interest"

        override suspend fun fetchInterests(repository: SuggestionRepository, term: String): List<String> {
            // Brand terms go through the search-suggestion lookup unchanged.
            return repository.getSearchSuggestions(term = term)
        }
    }

    class SalesDriverInterestStrategy(
        interestTrackingRepository: SuggestionRepository,
        private val trackingRepository: TrackingRepository,
    ) : UpdateInterestUseCase() {
        override val repository: SuggestionRepository = interestTrackingRepository

        override val errorMessage: String get() = "Couldn't update salesDriver interest"

        override suspend fun fetchInterests(repository: SuggestionRepository, term: String): List<String> {
            // Here the term is treated as a sales-driver path, not free search text.
            return repository.updateSalesDriverInterestTriplet(salesDriverPath = term)
        }
    }

    class CategoryInterestStrategy(
        interestTrackingRepository: SuggestionRepository,
        private val trackingRepository: TrackingRepository,
    ) : UpdateInterestUseCase() {
        override val repository: SuggestionRepository = interestTrackingRepository

        override val errorMessage: String get() = "Couldn't update category interest"

        override suspend fun fetchInterests(repository: SuggestionRepository, term: String): List<String> {
            // Here the term is treated as a category path.
            return repository.updateCategoryInterestTriplet(categoryPath = term)
        }

    }
}
