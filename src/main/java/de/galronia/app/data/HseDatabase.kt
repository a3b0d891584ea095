/*
 * Declares the Room database contract for local storage as eighteen abstract DAO accessors.
 * Callers reach every table only through a DAO obtained from a built instance. HseDatabase_Impl
 * implements each accessor as a lazily created DAO, and its table and DAO lists must stay in step
 * with the accessors declared here.
 */
package de.galronia.app.data

import androidx.room.RoomDatabase
import category.CategoryDao
import de.galronia.app.data.basket.local.BasketDao
import de.galronia.app.data.basket.local.BasketItemDao
import de.galronia.app.data.cohort.local.dao.CohortDao
import de.galronia.app.data.interests.brands.BrandInterestDao
import de.galronia.app.data.interests.categories.CategoryInterestDao
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao
import de.galronia.app.data.recents.local.RecentProductsDao
import de.galronia.app.data.search.local.SearchHistoryDao
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.session.CredentialsDao
import de.galronia.app.data.session.SessionDao
import de.galronia.app.data.user.PersonalInformationDao
import category.database.OldCategoryDao
import app.data.recommendation.RecommendationDao
import app.shake.ShakeReferenceDao
import app.survey.data.SurveyedShowDao
import app.wishlist.dao.WishListDao

/**
 * Extends RoomDatabase, so an instance comes from Room's database builder, and the DAOs it hands
 * out are built against that instance.
 */
abstract class HseDatabase : RoomDatabase() {
    abstract fun personalInformationDao(): PersonalInformationDao

    abstract fun basketDao(): BasketDao

    abstract fun basketItemDao(): BasketItemDao

    abstract fun wishListDao(): WishListDao

    abstract fun brandInterestDao(): BrandInterestDao

    abstract fun categoryInterestDao(): CategoryInterestDao

    abstract fun salesDriverInterestDao(): SalesDriverInterestDao

    abstract fun oldCategoryDao(): OldCategoryDao

    abstract fun shakeReferenceDao(): ShakeReferenceDao

    abstract fun categoryDao(): CategoryDao

    abstract fun recommendationDao(): RecommendationDao

    abstract fun credentialsDao(): CredentialsDao

    abstract fun sessionDao(): SessionDao

    abstract fun surveyedShowDao(): SurveyedShowDao

    /**
     * SearchResultQueryDao is the only DAO whose required type converters HseDatabase_Impl looks
     * up from its implementation; every other DAO is registered with an empty converter list.
     */
    abstract fun searchResultQueryDao(): SearchResultQueryDao

    abstract fun recentProductsDao(): RecentProductsDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun cohortDao(): CohortDao
}
