package app.data.database

import androidx.room.m_2
import de.galronia.app.data.HseDatabase_Impl
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Creates, drops and validates the tables of [HseDatabase_Impl] (schema version 24).
 */
class SchemaDelegate(@JvmField val database: HseDatabase_Impl) : m_2(24, "eb6a26753b68c50013efc2c406955419", "0f29c3b771279aba863d5da7c1b665e7") {
    // Creates every table and records the identity hash in room_master_table.
    override fun a(connection: i4.b_2) {
        // IF NOT EXISTS makes a repeat run harmless, but it also keeps an existing table whose
        // shape differs. g is what catches that case.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `PersonalInformation` (`customerNumber` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `salutation` TEXT NOT NULL, `dateOfBirth` TEXT, `email` TEXT, `phoneNumber` TEXT, PRIMARY KEY(`customerNumber`))")
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. A new Basket row always
        // gets an id above every id handed out before.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Basket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `basketId` TEXT)")
        // id is TEXT and not generated, so each inserted row must bring its own id. Two items with
        // the same id collide on the primary key.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `BasketItem` (`id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `baseSku` INTEGER NOT NULL, `takeBackEnabled` TEXT, PRIMARY KEY(`id`))")
        // sku is TEXT in this table, while BasketItem, ShakeReference, Recommendation and
        // RecentProducts store sku as INTEGER.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `WishList` (`sku` TEXT NOT NULL, PRIMARY KEY(`sku`))")
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserting NULL for id assigns
        // a new value even without NOT NULL. g therefore expects the flag false here and true for
        // Basket and Category, whose ids add NOT NULL.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `BrandInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `CategoryInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `SalesDriverInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        // Unlike Category, this id has no AUTOINCREMENT, so the inserter supplies it. parent is
        // the only nullable column.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `OldCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `ShakeReference` (`sku` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, `categoryPath` TEXT NOT NULL)")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Recommendation` (`sku` INTEGER NOT NULL, `trackingToken` TEXT NOT NULL, PRIMARY KEY(`sku`))")
        // The key covers both columns. The same userName with two different passwords gives two
        // rows, and only the exact pair is unique.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Credentials` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`userName`, `password`))")
        // Rows are keyed by accessToken, so one customerId can appear in several rows.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Session` (`customerId` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `crossDeviceTrackingToken` TEXT NOT NULL, PRIMARY KEY(`accessToken`))")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `SurveyedShow` (`showId` TEXT NOT NULL, PRIMARY KEY(`showId`))")
        // id is the key although it is declared second. g lists it second as well.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `SearchResultQuery` (`searchResultQuery` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `RecentProducts` (`sku` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        // The key is the whole JSON text, so two entries count as duplicates only if their strings
        // match character for character.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `SearchHistory` (`searchItemJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`searchItemJson`))")
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS `Cohort` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table is created here but b does not drop it, so the stored hash survives a
        // drop of all entity tables.
        i4.a_2.a(connection,"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 means a repeated run of a overwrites that row
        // instead of adding another. The hash literal must stay equal to the first hash passed to
        // m_2.
        i4.a_2.a(connection,"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb6a26753b68c50013efc2c406955419')")
    }

    // Drops every table of the schema.
    override fun b(connection: i4.b_2) {
        // IF EXISTS lets the drop run when some tables were never created. The list must name the
        // same tables that a creates.
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `PersonalInformation`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Basket`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `BasketItem`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `WishList`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `BrandInterest`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `CategoryInterest`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `SalesDriverInterest`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `OldCategory`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `ShakeReference`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Category`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Recommendation`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Credentials`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Session`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `SurveyedShow`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `SearchResultQuery`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `RecentProducts`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `SearchHistory`")
        i4.a_2.a(connection,"DROP TABLE IF EXISTS `Cohort`")
    }

    override fun c(connection: i4.b_2) = Unit

    // Hands the opened connection to the database.
    override fun d(connection: i4.b_2) {
        database.s(connection)
    }

    override fun e(connection: i4.b_2) {
    }

    override fun f(connection: i4.b_2) {
        androidx.room.util.a_2.a(connection)
    }

    // Compares each expected table with the one found on the connection.
    override fun g(connection: i4.b_2): m_2.a_2 {
        val _columnsPersonalInformation: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        // The leading number follows the column's place in the primary key (0 = not in the key),
        // and the trailing flag follows NOT NULL in a. Both must agree with the CREATE statement,
        // or g reports a mismatch even on a freshly created database.
        _columnsPersonalInformation["customerNumber"] = e4.i_2.a_2(1, 1, "customerNumber", "TEXT", null, true)
        _columnsPersonalInformation["firstName"] = e4.i_2.a_2(0, 1, "firstName", "TEXT", null, true)
        _columnsPersonalInformation["lastName"] = e4.i_2.a_2(0, 1, "lastName", "TEXT", null, true)
        _columnsPersonalInformation["salutation"] = e4.i_2.a_2(0, 1, "salutation", "TEXT", null, true)
        _columnsPersonalInformation["dateOfBirth"] = e4.i_2.a_2(0, 1, "dateOfBirth", "TEXT", null, false)
        _columnsPersonalInformation["email"] = e4.i_2.a_2(0, 1, "email", "TEXT", null, false)
        _columnsPersonalInformation["phoneNumber"] = e4.i_2.a_2(0, 1, "phoneNumber", "TEXT", null, false)
        // This schema declares no foreign keys or indices for any table, so every table gets two
        // empty sets.
        val _foreignKeysPersonalInformation = LinkedHashSet<Nothing>()
        val _indicesPersonalInformation = LinkedHashSet<Nothing>()
        val _infoPersonalInformation = e4.i_2("PersonalInformation", _columnsPersonalInformation, _foreignKeysPersonalInformation, _indicesPersonalInformation)
        val _existingPersonalInformation = e4.i_2.b_2.a(connection, "PersonalInformation")
        // The check stops at the first table that differs. Tables after it are not compared, and
        // the message names only that table, its entity class and both descriptions.
        if (!_infoPersonalInformation.equals(_existingPersonalInformation)) {
            return m_2.a_2("PersonalInformation(de.galronia.app.data.user.PersonalInformationEntity).\n"
                    + " Expected:\n" + _infoPersonalInformation + "\n"
                    + " Found:\n" + _existingPersonalInformation, false)
        }
        val _columnsBasket: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsBasket["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, true)
        _columnsBasket["basketId"] = e4.i_2.a_2(0, 1, "basketId", "TEXT", null, false)
        val _foreignKeysBasket = LinkedHashSet<Nothing>()
        val _indicesBasket = LinkedHashSet<Nothing>()
        val _infoBasket = e4.i_2("Basket", _columnsBasket, _foreignKeysBasket, _indicesBasket)
        val _existingBasket = e4.i_2.b_2.a(connection, "Basket")
        if (!_infoBasket.equals(_existingBasket)) {
            return m_2.a_2("Basket(de.galronia.app.data.basket.local.BasketEntity).\n"
                    + " Expected:\n" + _infoBasket + "\n"
                    + " Found:\n" + _existingBasket, false)
        }
        val _columnsBasketItem: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsBasketItem["id"] = e4.i_2.a_2(1, 1, "id", "TEXT", null, true)
        _columnsBasketItem["quantity"] = e4.i_2.a_2(0, 1, "quantity", "INTEGER", null, true)
        _columnsBasketItem["sku"] = e4.i_2.a_2(0, 1, "sku", "INTEGER", null, true)
        _columnsBasketItem["baseSku"] = e4.i_2.a_2(0, 1, "baseSku", "INTEGER", null, true)
        _columnsBasketItem["takeBackEnabled"] = e4.i_2.a_2(0, 1, "takeBackEnabled", "TEXT", null, false)
        val _foreignKeysBasketItem = LinkedHashSet<Nothing>()
        val _indicesBasketItem = LinkedHashSet<Nothing>()
        val _infoBasketItem = e4.i_2("BasketItem", _columnsBasketItem, _foreignKeysBasketItem, _indicesBasketItem)
        val _existingBasketItem = e4.i_2.b_2.a(connection, "BasketItem")
        if (!_infoBasketItem.equals(_existingBasketItem)) {
            return m_2.a_2("BasketItem(de.galronia.app.data.basket.local.BasketItemEntity).\n"
                    + " Expected:\n" + _infoBasketItem + "\n"
                    + " Found:\n" + _existingBasketItem, false)
        }
        val _columnsWishList: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsWishList["sku"] = e4.i_2.a_2(1, 1, "sku", "TEXT", null, true)
        val _foreignKeysWishList = LinkedHashSet<Nothing>()
        val _indicesWishList = LinkedHashSet<Nothing>()
        val _infoWishList = e4.i_2("WishList", _columnsWishList, _foreignKeysWishList, _indicesWishList)
        val _existingWishList = e4.i_2.b_2.a(connection, "WishList")
        if (!_infoWishList.equals(_existingWishList)) {
            return m_2.a_2("WishList(de.galronia.app.data.wishlist.local.model.WishListItemEntity).\n"
                    + " Expected:\n" + _infoWishList + "\n"
                    + " Found:\n" + _existingWishList, false)
        }
        val _columnsBrandInterest: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        // false because the CREATE statement for BrandInterest gives id no NOT NULL. The same
        // holds for CategoryInterest and SalesDriverInterest.
        _columnsBrandInterest["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, false)
        _columnsBrandInterest["name"] = e4.i_2.a_2(0, 1, "name", "TEXT", null, true)
        _columnsBrandInterest["count"] = e4.i_2.a_2(0, 1, "count", "INTEGER", null, true)
        _columnsBrandInterest["updatedAt"] = e4.i_2.a_2(0, 1, "updatedAt", "TEXT", null, true)
        val _foreignKeysBrandInterest = LinkedHashSet<Nothing>()
        val _indicesBrandInterest = LinkedHashSet<Nothing>()
        val _infoBrandInterest = e4.i_2("BrandInterest", _columnsBrandInterest, _foreignKeysBrandInterest, _indicesBrandInterest)
        val _existingBrandInterest = e4.i_2.b_2.a(connection, "BrandInterest")
        if (!_infoBrandInterest.equals(_existingBrandInterest)) {
            return m_2.a_2("BrandInterest(de.galronia.app.data.interests.brands.BrandInterestEntity).\n"
                    + " Expected:\n" + _infoBrandInterest + "\n"
                    + " Found:\n" + _existingBrandInterest, false)
        }
        val _columnsCategoryInterest: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsCategoryInterest["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, false)
        _columnsCategoryInterest["name"] = e4.i_2.a_2(0, 1, "name", "TEXT", null, true)
        _columnsCategoryInterest["count"] = e4.i_2.a_2(0, 1, "count", "INTEGER", null, true)
        _columnsCategoryInterest["updatedAt"] = e4.i_2.a_2(0, 1, "updatedAt", "TEXT", null, true)
        val _foreignKeysCategoryInterest = LinkedHashSet<Nothing>()
        val _indicesCategoryInterest = LinkedHashSet<Nothing>()
        val _infoCategoryInterest = e4.i_2("CategoryInterest", _columnsCategoryInterest, _foreignKeysCategoryInterest, _indicesCategoryInterest)
        val _existingCategoryInterest = e4.i_2.b_2.a(connection, "CategoryInterest")
        if (!_infoCategoryInterest.equals(_existingCategoryInterest)) {
            return m_2.a_2("CategoryInterest(de.galronia.app.data.interests.categories.CategoryInterestEntity).\n"
                    + " Expected:\n" + _infoCategoryInterest + "\n"
                    + " Found:\n" + _existingCategoryInterest, false)
        }
        val _columnsSalesDriverInterest: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsSalesDriverInterest["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, false)
        _columnsSalesDriverInterest["name"] = e4.i_2.a_2(0, 1, "name", "TEXT", null, true)
        _columnsSalesDriverInterest["count"] = e4.i_2.a_2(0, 1, "count", "INTEGER", null, true)
        _columnsSalesDriverInterest["updatedAt"] = e4.i_2.a_2(0, 1, "updatedAt", "TEXT", null, true)
        val _foreignKeysSalesDriverInterest = LinkedHashSet<Nothing>()
        val _indicesSalesDriverInterest = LinkedHashSet<Nothing>()
        val _infoSalesDriverInterest = e4.i_2("SalesDriverInterest", _columnsSalesDriverInterest, _foreignKeysSalesDriverInterest, _indicesSalesDriverInterest)
        val _existingSalesDriverInterest = e4.i_2.b_2.a(connection, "SalesDriverInterest")
        if (!_infoSalesDriverInterest.equals(_existingSalesDriverInterest)) {
            return m_2.a_2("SalesDriverInterest(de.galronia.app.data.interests.salesdriver.SalesDriverInterestEntity).\n"
                    + " Expected:\n" + _infoSalesDriverInterest + "\n"
                    + " Found:\n" + _existingSalesDriverInterest, false)
        }
        val _columnsOldCategory: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsOldCategory["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, true)
        _columnsOldCategory["name"] = e4.i_2.a_2(0, 1, "name", "TEXT", null, true)
        _columnsOldCategory["parent"] = e4.i_2.a_2(0, 1, "parent", "INTEGER", null, false)
        _columnsOldCategory["hasChildren"] = e4.i_2.a_2(0, 1, "hasChildren", "INTEGER", null, true)
        val _foreignKeysOldCategory = LinkedHashSet<Nothing>()
        val _indicesOldCategory = LinkedHashSet<Nothing>()
        val _infoOldCategory = e4.i_2("OldCategory", _columnsOldCategory, _foreignKeysOldCategory, _indicesOldCategory)
        val _existingOldCategory = e4.i_2.b_2.a(connection, "OldCategory")
        if (!_infoOldCategory.equals(_existingOldCategory)) {
            return m_2.a_2("OldCategory(de.galronia.app.data.categories.local.OldCategoryEntity).\n"
                    + " Expected:\n" + _infoOldCategory + "\n"
                    + " Found:\n" + _existingOldCategory, false)
        }
        val _columnsShakeReference: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsShakeReference["sku"] = e4.i_2.a_2(1, 1, "sku", "INTEGER", null, true)
        val _foreignKeysShakeReference = LinkedHashSet<Nothing>()
        val _indicesShakeReference = LinkedHashSet<Nothing>()
        val _infoShakeReference = e4.i_2("ShakeReference", _columnsShakeReference, _foreignKeysShakeReference, _indicesShakeReference)
        val _existingShakeReference = e4.i_2.b_2.a(connection, "ShakeReference")
        if (!_infoShakeReference.equals(_existingShakeReference)) {
            return m_2.a_2("ShakeReference(de.galronia.app.data.shake.local.ShakeReferenceEntity).\n"
                    + " Expected:\n" + _infoShakeReference + "\n"
                    + " Found:\n" + _existingShakeReference, false)
        }
        val _columnsCategory: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsCategory["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, true)
        _columnsCategory["name"] = e4.i_2.a_2(0, 1, "name", "TEXT", null, true)
        _columnsCategory["parent"] = e4.i_2.a_2(0, 1, "parent", "INTEGER", null, false)
        _columnsCategory["hasChildren"] = e4.i_2.a_2(0, 1, "hasChildren", "INTEGER", null, true)
        _columnsCategory["categoryPath"] = e4.i_2.a_2(0, 1, "categoryPath", "TEXT", null, true)
        val _foreignKeysCategory = LinkedHashSet<Nothing>()
        val _indicesCategory = LinkedHashSet<Nothing>()
        val _infoCategory = e4.i_2("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
        val _existingCategory = e4.i_2.b_2.a(connection, "Category")
        if (!_infoCategory.equals(_existingCategory)) {
            return m_2.a_2("Category(de.galronia.app.data.category.local.CategoryEntity).\n"
                    + " Expected:\n" + _infoCategory + "\n"
                    + " Found:\n" + _existingCategory, false)
        }
        val _columnsRecommendation: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsRecommendation["sku"] = e4.i_2.a_2(1, 1, "sku", "INTEGER", null, true)
        _columnsRecommendation["trackingToken"] = e4.i_2.a_2(0, 1, "trackingToken", "TEXT", null, true)
        val _foreignKeysRecommendation = LinkedHashSet<Nothing>()
        val _indicesRecommendation = LinkedHashSet<Nothing>()
        val _infoRecommendation = e4.i_2("Recommendation", _columnsRecommendation, _foreignKeysRecommendation, _indicesRecommendation)
        val _existingRecommendation = e4.i_2.b_2.a(connection, "Recommendation")
        if (!_infoRecommendation.equals(_existingRecommendation)) {
            return m_2.a_2("Recommendation(de.galronia.app.data.recommendation.model.RecommendationEntity).\n"
                    + " Expected:\n" + _infoRecommendation + "\n"
                    + " Found:\n" + _existingRecommendation, false)
        }
        val _columnsCredentials: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsCredentials["userName"] = e4.i_2.a_2(1, 1, "userName", "TEXT", null, true)
        // password is position 2 in the composite key, after userName at 1. This follows the order
        // of PRIMARY KEY(`userName`, `password`) in a.
        _columnsCredentials["password"] = e4.i_2.a_2(2, 1, "password", "TEXT", null, true)
        val _foreignKeysCredentials = LinkedHashSet<Nothing>()
        val _indicesCredentials = LinkedHashSet<Nothing>()
        val _infoCredentials = e4.i_2("Credentials", _columnsCredentials, _foreignKeysCredentials, _indicesCredentials)
        val _existingCredentials = e4.i_2.b_2.a(connection, "Credentials")
        if (!_infoCredentials.equals(_existingCredentials)) {
            return m_2.a_2("Credentials(de.galronia.app.data.session.model.CredentialsEntity).\n"
                    + " Expected:\n" + _infoCredentials + "\n"
                    + " Found:\n" + _existingCredentials, false)
        }
        val _columnsSession: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsSession["customerId"] = e4.i_2.a_2(0, 1, "customerId", "TEXT", null, true)
        // accessToken is the only key column even though customerId is listed first.
        _columnsSession["accessToken"] = e4.i_2.a_2(1, 1, "accessToken", "TEXT", null, true)
        _columnsSession["refreshToken"] = e4.i_2.a_2(0, 1, "refreshToken", "TEXT", null, true)
        _columnsSession["crossDeviceTrackingToken"] = e4.i_2.a_2(0, 1, "crossDeviceTrackingToken", "TEXT", null, true)
        val _foreignKeysSession = LinkedHashSet<Nothing>()
        val _indicesSession = LinkedHashSet<Nothing>()
        val _infoSession = e4.i_2("Session", _columnsSession, _foreignKeysSession, _indicesSession)
        val _existingSession = e4.i_2.b_2.a(connection, "Session")
        if (!_infoSession.equals(_existingSession)) {
            return m_2.a_2("Session(de.galronia.app.data.session.model.SessionEntity).\n"
                    + " Expected:\n" + _infoSession + "\n"
                    + " Found:\n" + _existingSession, false)
        }
        val _columnsSurveyedShow: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsSurveyedShow["showId"] = e4.i_2.a_2(1, 1, "showId", "TEXT", null, true)
        val _foreignKeysSurveyedShow = LinkedHashSet<Nothing>()
        val _indicesSurveyedShow = LinkedHashSet<Nothing>()
        val _infoSurveyedShow = e4.i_2("SurveyedShow", _columnsSurveyedShow, _foreignKeysSurveyedShow, _indicesSurveyedShow)
        val _existingSurveyedShow = e4.i_2.b_2.a(connection, "SurveyedShow")
        if (!_infoSurveyedShow.equals(_existingSurveyedShow)) {
            return m_2.a_2("SurveyedShow(de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity).\n"
                    + " Expected:\n" + _infoSurveyedShow + "\n"
                    + " Found:\n" + _existingSurveyedShow, false)
        }
        val _columnsSearchResultQuery: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsSearchResultQuery["searchResultQuery"] = e4.i_2.a_2(0, 1, "searchResultQuery", "TEXT", null, false)
        // The primary key flag sits on id, the second entry in this map.
        _columnsSearchResultQuery["id"] = e4.i_2.a_2(1, 1, "id", "INTEGER", null, true)
        val _foreignKeysSearchResultQuery = LinkedHashSet<Nothing>()
        val _indicesSearchResultQuery = LinkedHashSet<Nothing>()
        val _infoSearchResultQuery = e4.i_2("SearchResultQuery", _columnsSearchResultQuery, _foreignKeysSearchResultQuery, _indicesSearchResultQuery)
        val _existingSearchResultQuery = e4.i_2.b_2.a(connection, "SearchResultQuery")
        if (!_infoSearchResultQuery.equals(_existingSearchResultQuery)) {
            return m_2.a_2("SearchResultQuery(de.galronia.app.data.search.model.SearchResultQueryEntity).\n"
                    + " Expected:\n" + _infoSearchResultQuery + "\n"
                    + " Found:\n" + _existingSearchResultQuery, false)
        }
        val _columnsRecentProducts: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsRecentProducts["sku"] = e4.i_2.a_2(1, 1, "sku", "INTEGER", null, true)
        _columnsRecentProducts["timestamp"] = e4.i_2.a_2(0, 1, "timestamp", "INTEGER", null, true)
        val _foreignKeysRecentProducts = LinkedHashSet<Nothing>()
        val _indicesRecentProducts = LinkedHashSet<Nothing>()
        val _infoRecentProducts = e4.i_2("RecentProducts", _columnsRecentProducts, _foreignKeysRecentProducts, _indicesRecentProducts)
        val _existingRecentProducts = e4.i_2.b_2.a(connection, "RecentProducts")
        if (!_infoRecentProducts.equals(_existingRecentProducts)) {
            return m_2.a_2("RecentProducts(de.galronia.app.data.recents.model.RecentProductEntity).\n"
                    + " Expected:\n" + _infoRecentProducts + "\n"
                    + " Found:\n" + _existingRecentProducts, false)
        }
        val _columnsSearchHistory: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsSearchHistory["searchItemJson"] = e4.i_2.a_2(1, 1, "searchItemJson", "TEXT", null, true)
        _columnsSearchHistory["timestamp"] = e4.i_2.a_2(0, 1, "timestamp", "INTEGER", null, true)
        val _foreignKeysSearchHistory = LinkedHashSet<Nothing>()
        val _indicesSearchHistory = LinkedHashSet<Nothing>()
        val _infoSearchHistory = e4.i_2("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory = e4.i_2.b_2.a(connection, "SearchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
            return m_2.a_2("SearchHistory(de.galronia.app.data.search.model.SearchHistoryEntity).\n"
                    + " Expected:\n" + _infoSearchHistory + "\n"
                    + " Found:\n" + _existingSearchHistory, false)
        }
        val _columnsCohort: MutableMap<String, e4.i_2.a_2> = LinkedHashMap()
        _columnsCohort["id"] = e4.i_2.a_2(1, 1, "id", "TEXT", null, true)
        _columnsCohort["alias"] = e4.i_2.a_2(0, 1, "alias", "TEXT", null, true)
        val _foreignKeysCohort = LinkedHashSet<Nothing>()
        val _indicesCohort = LinkedHashSet<Nothing>()
        val _infoCohort = e4.i_2("Cohort", _columnsCohort, _foreignKeysCohort, _indicesCohort)
        val _existingCohort = e4.i_2.b_2.a(connection, "Cohort")
        if (!_infoCohort.equals(_existingCohort)) {
            return m_2.a_2("Cohort(de.galronia.app.data.cohort.local.model.CohortEntity).\n"
                    + " Expected:\n" + _infoCohort + "\n"
                    + " Found:\n" + _existingCohort, false)
        }
        // A null message with true is returned only after all eighteen tables matched.
        return m_2.a_2(null, true)
    }
}
