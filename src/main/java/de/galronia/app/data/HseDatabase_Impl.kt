/*
 * Implements HseDatabase on top of Room. Every DAO accessor returns one instance created on first
 * use. The remaining overrides tell Room how to open the schema, which tables to watch and clear,
 * and which type converters and automatic migrations it needs. Opening is handed to
 * SchemaDelegate, which receives this database and calls back through initInvalidationTracker once
 * a connection exists. The same eighteen table names appear in createInvalidationTracker and
 * clearAllTables, and the same eighteen DAO classes appear in getRequiredTypeConverterClasses.
 * Adding an entity or DAO therefore means updating all three, along with the abstract accessor in
 * HseDatabase.
 */
package de.galronia.app.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import category.CategoryDao
import category.CategoryDaoImpl
import app.data.database.SchemaDelegate
import de.galronia.app.data.basket.local.BasketDao
import de.galronia.app.data.basket.local.BasketDao_Impl
import de.galronia.app.data.basket.local.BasketItemDao
import de.galronia.app.data.basket.local.BasketItemDao_Impl
import de.galronia.app.data.cohort.local.dao.CohortDao
import de.galronia.app.data.cohort.local.dao.CohortDao_Impl
import de.galronia.app.data.interests.brands.BrandInterestDao
import de.galronia.app.data.interests.brands.BrandInterestDao_Impl
import de.galronia.app.data.interests.categories.CategoryInterestDao
import de.galronia.app.data.interests.categories.CategoryInterestDao_Impl
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao_Impl
import de.galronia.app.data.recents.local.RecentProductsDao
import de.galronia.app.data.recents.local.RecentProductsDao_Impl
import de.galronia.app.data.search.local.SearchHistoryDao
import de.galronia.app.data.search.local.SearchHistoryDao_Impl
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.search.model.SearchResultQueryDao_Impl
import de.galronia.app.data.session.CredentialsDao
import de.galronia.app.data.session.CredentialsDao_Impl
import de.galronia.app.data.session.SessionDao
import de.galronia.app.data.session.SessionDao_Impl
import de.galronia.app.data.user.PersonalInformationDao
import de.galronia.app.data.user.PersonalInformationDao_Impl
import kotlin.reflect.KClass
import category.database.OldCategoryDao
import category.database.OldCategoryDaoImpl
import app.data.recommendation.RecommendationDao
import app.data.recommendation.RecommendationDaoImpl
import app.shake.ShakeReferenceDao
import app.shake.ShakeReferenceDaoImpl
import app.survey.data.SurveyedShowDao
import app.survey.data.SurveyedShowDao_Impl
import app.wishlist.dao.WishListDao
import app.wishlist.dao.WishListDaoImpl

@Suppress("UNCHECKED_CAST")
public class HseDatabase_Impl : HseDatabase() {
    /**
     * Each DAO sits behind Kotlin's lazy, whose default synchronized mode builds it once even when
     * the first calls arrive concurrently; most DAOs receive this database as their constructor
     * argument.
     */
    private val _personalInformationDao: Lazy<PersonalInformationDao> = lazy {
        PersonalInformationDao_Impl(this)
    }

    private val _basketDao: Lazy<BasketDao> = lazy {
        BasketDao_Impl(this)
    }

    private val _basketItemDao: Lazy<BasketItemDao> = lazy {
        BasketItemDao_Impl(this)
    }

    private val _wishListDao: Lazy<WishListDao> = lazy {
        WishListDaoImpl(this)
    }

    private val _brandInterestDao: Lazy<BrandInterestDao> = lazy {
        BrandInterestDao_Impl(this)
    }

    private val _categoryInterestDao: Lazy<CategoryInterestDao> = lazy {
        CategoryInterestDao_Impl(this)
    }

    private val _salesDriverInterestDao: Lazy<SalesDriverInterestDao> = lazy {
        SalesDriverInterestDao_Impl(this)
    }

    /**
     * OldCategoryDaoImpl, and ShakeReferenceDaoImpl below, are constructed without a database
     * argument, unlike every other DAO in this class.
     */
    private val _oldCategoryDao: Lazy<OldCategoryDao> = lazy {
        OldCategoryDaoImpl()
    }

    private val _shakeReferenceDao: Lazy<ShakeReferenceDao> = lazy {
        ShakeReferenceDaoImpl()
    }

    private val _categoryDao: Lazy<CategoryDao> = lazy {
        CategoryDaoImpl(this)
    }

    private val _recommendationDao: Lazy<RecommendationDao> = lazy {
        RecommendationDaoImpl(this)
    }

    private val _credentialsDao: Lazy<CredentialsDao> = lazy {
        CredentialsDao_Impl(this)
    }

    private val _sessionDao: Lazy<SessionDao> = lazy {
        SessionDao_Impl(this)
    }

    private val _surveyedShowDao: Lazy<SurveyedShowDao> = lazy {
        SurveyedShowDao_Impl(this)
    }

    private val _searchResultQueryDao: Lazy<SearchResultQueryDao> = lazy {
        SearchResultQueryDao_Impl(this)
    }

    private val _recentProductsDao: Lazy<RecentProductsDao> = lazy {
        RecentProductsDao_Impl(this)
    }

    private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
        SearchHistoryDao_Impl(this)
    }

    private val _cohortDao: Lazy<CohortDao> = lazy {
        CohortDao_Impl(this)
    }

    /**
     * Room asks for this delegate when it opens the database; the schema creation, validation and
     * open callbacks of RoomOpenDelegate are implemented in SchemaDelegate rather than in this
     * class.
     */
    public override fun createOpenDelegate(): RoomOpenDelegate {
        return SchemaDelegate(this)
    }

    /** Lets [SchemaDelegate] start the invalidation tracker on the opened connection. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) {
        // Forwarded unchanged; because the wrapper is internal, SchemaDelegate can call it from
        // anywhere in this module.
        internalInitInvalidationTracker(connection)
    }

    /**
     * Room's tracker reports changes only for the tables named here, so observers of a table
     * missing from this list are never told that it changed. Both maps stay empty, so no shadow
     * tables or views are registered for mapping back to base tables.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap()
        val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "PersonalInformation",
                "Basket", "BasketItem", "WishList", "BrandInterest", "CategoryInterest",
                "SalesDriverInterest", "OldCategory", "ShakeReference", "Category", "Recommendation",
                "Credentials", "Session", "SurveyedShow", "SearchResultQuery", "RecentProducts",
                "SearchHistory", "Cohort")
    }

    /**
     * Deletes every row in the listed tables and keeps the schema. The false argument declares
     * that the schema has no foreign keys, so Room does not defer foreign-key checks during the
     * deletes. The list mirrors createInvalidationTracker, and a table left out here keeps its
     * rows after clearAllTables.
     */
    public override fun clearAllTables() {
        super.performClear(false, "PersonalInformation", "Basket", "BasketItem", "WishList",
                "BrandInterest", "CategoryInterest", "SalesDriverInterest", "OldCategory",
                "ShakeReference", "Category", "Recommendation", "Credentials", "Session",
                "SurveyedShow", "SearchResultQuery", "RecentProducts", "SearchHistory", "Cohort")
    }

    /**
     * Returns an empty list, so Room adds no automatic migration steps; a version upgrade depends
     * on whatever migrations or fallback the builder is given.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Room checks this map against the converter instances passed to its builder: each class
     * listed for a DAO must have an instance supplied there, or opening the database fails. Only
     * SearchResultQueryDao contributes a list that is not fixed here.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _typeConvertersMap.put(PersonalInformationDao::class, emptyList())
        _typeConvertersMap.put(BasketDao::class, emptyList())
        _typeConvertersMap.put(BasketItemDao::class, emptyList())
        _typeConvertersMap.put(WishListDao::class, emptyList())
        _typeConvertersMap.put(BrandInterestDao::class, emptyList())
        _typeConvertersMap.put(CategoryInterestDao::class, emptyList())
        _typeConvertersMap.put(SalesDriverInterestDao::class, emptyList())
        _typeConvertersMap.put(OldCategoryDao::class, emptyList())
        _typeConvertersMap.put(ShakeReferenceDao::class, emptyList())
        _typeConvertersMap.put(CategoryDao::class, emptyList())
        _typeConvertersMap.put(RecommendationDao::class, emptyList())
        _typeConvertersMap.put(CredentialsDao::class, emptyList())
        _typeConvertersMap.put(SessionDao::class, emptyList())
        _typeConvertersMap.put(SurveyedShowDao::class, emptyList())
        // The converter classes come from SearchResultQueryDao_Impl itself, so changing that DAO's
        // converters changes what the builder must provide without editing this map.
        _typeConvertersMap.put(SearchResultQueryDao::class, SearchResultQueryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RecentProductsDao::class, emptyList())
        _typeConvertersMap.put(SearchHistoryDao::class, emptyList())
        _typeConvertersMap.put(CohortDao::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * Empty, matching createAutoMigrations; an AutoMigrationSpec used by an automatic migration
     * would have to be listed here and also supplied to the builder.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: LinkedHashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Each accessor reads its lazy field, so the first call constructs the DAO and every later
     * call on the same database returns that instance.
     */
    public override fun personalInformationDao(): PersonalInformationDao = _personalInformationDao.value

    public override fun basketDao(): BasketDao = _basketDao.value

    public override fun basketItemDao(): BasketItemDao = _basketItemDao.value

    public override fun wishListDao(): WishListDao = _wishListDao.value

    public override fun brandInterestDao(): BrandInterestDao = _brandInterestDao.value

    public override fun categoryInterestDao(): CategoryInterestDao = _categoryInterestDao.value

    public override fun salesDriverInterestDao(): SalesDriverInterestDao = _salesDriverInterestDao.value

    public override fun oldCategoryDao(): OldCategoryDao = _oldCategoryDao.value

    public override fun shakeReferenceDao(): ShakeReferenceDao = _shakeReferenceDao.value

    public override fun categoryDao(): CategoryDao = _categoryDao.value

    public override fun recommendationDao(): RecommendationDao = _recommendationDao.value

    public override fun credentialsDao(): CredentialsDao = _credentialsDao.value

    public override fun sessionDao(): SessionDao = _sessionDao.value

    public override fun surveyedShowDao(): SurveyedShowDao = _surveyedShowDao.value

    public override fun searchResultQueryDao(): SearchResultQueryDao = _searchResultQueryDao.value

    public override fun recentProductsDao(): RecentProductsDao = _recentProductsDao.value

    public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

    public override fun cohortDao(): CohortDao = _cohortDao.value
}
