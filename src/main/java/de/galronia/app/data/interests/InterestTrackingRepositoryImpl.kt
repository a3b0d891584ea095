/*
 * Forwards category, sales-driver and brand interest updates to their DAOs and returns each DAO's
 * resulting list. Category paths are mapped first, and sales-driver paths are shortened to word
 * initials. The category and sales-driver calls log any failure and then rethrow it.
 */
package de.galronia.app.data.interests

import app.category2.CategoryPathMapper
import de.galronia.app.data.interests.brands.BrandInterestDao
import de.galronia.app.data.interests.categories.CategoryInterestDao
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao
import logging.Logger2
import app.search.data.SuggestionRepository

class InterestTrackingRepositoryImpl(
    private val brandInterestDao: BrandInterestDao,
    private val categoryDao: CategoryInterestDao,
    private val salesDriverDao: SalesDriverInterestDao,
    private val categoryPathStringToCategoryRootAbbreviationMapper: CategoryPathMapper,
) : SuggestionRepository {

    override suspend fun updateCategoryInterestTriplet(categoryPath: String): List<String> {
        // runCatching also catches cancellation, but getOrThrow rethrows every failure after
        // logging, so callers still see the original exception.
        return kotlin.runCatching {
            val categoryTriplet = categoryPathStringToCategoryRootAbbreviationMapper.map(categoryPath)
            categoryDao.updateCategoryInterestTriplet(categoryTriplet)
        }.onFailure {
            Logger2.error(it, "Couldn't update categoryTriplet $categoryPath")
        }.getOrThrow()
    }

    override suspend fun updateSalesDriverInterestTriplet(salesDriverPath: String): List<String> {
        return kotlin.runCatching {
            // For example, "summer sale" becomes "SS". An empty path throws here, and that
            // exception is logged and rethrown below.
            val salesDriverTriplet = salesDriverPath.capitalizeWords()
            salesDriverDao.updateSalesDriverInterestTriplet(salesDriverTriplet)
        }.onFailure {
            Logger2.error(it, "Couldn't update salesDriverTriplet $salesDriverPath")
        }.getOrThrow()
    }

    override suspend fun getSearchSuggestions(abbreviation: String): List<String> {
        // Looking up suggestions also records the abbreviation as a brand interest, because the
        // DAO upserts before it reads the top names.
        return brandInterestDao.updateBrandInterestTriplet(abbreviation)
    }
}

// Joins the upper-cased first letters of all space-separated words; an empty word throws.
private fun String.capitalizeWords(): String =
    split(" ").fold("") { aggregated, word -> aggregated + word.first().uppercaseChar() }
