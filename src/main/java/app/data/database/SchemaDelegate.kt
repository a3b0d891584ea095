/*
 * Defines the version 24 schema of [HseDatabase_Impl] twice, once as raw SQL for creating and
 * dropping tables and once as expected TableInfo descriptions for checking tables already on disk,
 * and plugs both into Room's open sequence through RoomOpenDelegate. Room drives the hooks: table
 * creation on a new file, dropping for a destructive rebuild, onOpen once the connection is
 * usable, the migrate hooks around migrations, and schema validation afterwards. The CREATE TABLE
 * strings and the TableInfo blocks describe the same 18 tables and must change together, because
 * any column, affinity, nullability or key difference between them makes validation fail on the
 * next open. Besides the database reference the class keeps no state.
 */
package app.data.database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.galronia.app.data.HseDatabase_Impl
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Creates, drops and validates the tables of [HseDatabase_Impl] (schema version 24).
 */
class SchemaDelegate(@JvmField val database: HseDatabase_Impl) : RoomOpenDelegate(24, "eb6a26753b68c50013efc2c406955419", "0f7edc74a354333d7c01c05e6db5c326") {
    // Creates every table and records the identity hash in room_master_table.
    override fun createAllTables(connection: SQLiteConnection) {
        // One row per customerNumber, the only key column; dateOfBirth, email and phoneNumber are
        // the only nullable columns, which is why their TableInfo columns below carry notNull
        // false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PersonalInformation` (`customerNumber` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `salutation` TEXT NOT NULL, `dateOfBirth` TEXT, `email` TEXT, `phoneNumber` TEXT, PRIMARY KEY(`customerNumber`))")
        // INTEGER PRIMARY KEY AUTOINCREMENT makes id the rowid alias that SQLite does not reuse
        // after deletes; the explicit NOT NULL is what makes the validation expect notNull true
        // for id, and basketId stays nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Basket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `basketId` TEXT)")
        // Keyed by the text id rather than by sku, so several rows may share a sku or baseSku;
        // takeBackEnabled is stored as nullable TEXT, not INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BasketItem` (`id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `baseSku` INTEGER NOT NULL, `takeBackEnabled` TEXT, PRIMARY KEY(`id`))")
        // A single-column table whose sku is TEXT, unlike the INTEGER sku of the other tables; the
        // TableInfo for WishList must keep the TEXT affinity to match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WishList` (`sku` TEXT NOT NULL, PRIMARY KEY(`sku`))")
        // Unlike Basket, id here has no NOT NULL, so its TableInfo column expects notNull false;
        // adding NOT NULL in this string alone would make every existing install fail validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BrandInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        // Same column layout as BrandInterest, including the id without NOT NULL; keep the three
        // interest tables and their TableInfo blocks in step when one changes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CategoryInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        // Third table with the interest layout: nullable AUTOINCREMENT id, NOT NULL name, count
        // and updatedAt, where updatedAt is TEXT rather than a numeric timestamp.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SalesDriverInterest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL)")
        // id is a plain INTEGER key without AUTOINCREMENT, so its values come from the inserted
        // rows; parent may be NULL and hasChildren is stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `OldCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // A set of skus: the key is the only column, so inserting an sku already present hits the
        // primary key constraint.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ShakeReference` (`sku` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        // Same columns as OldCategory plus categoryPath, but id is AUTOINCREMENT NOT NULL here, so
        // the two tables differ in nullability of id as well as in columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER, `hasChildren` INTEGER NOT NULL, `categoryPath` TEXT NOT NULL)")
        // At most one trackingToken per sku, since sku alone is the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Recommendation` (`sku` INTEGER NOT NULL, `trackingToken` TEXT NOT NULL, PRIMARY KEY(`sku`))")
        // The key spans both columns in this order, so the same userName may appear with different
        // passwords; the TableInfo below encodes the order as primary key positions 1 and 2.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Credentials` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`userName`, `password`))")
        // Only accessToken is the key, so nothing here stops two rows from sharing a customerId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`customerId` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `crossDeviceTrackingToken` TEXT NOT NULL, PRIMARY KEY(`accessToken`))")
        // A set of showId values with no other data.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SurveyedShow` (`showId` TEXT NOT NULL, PRIMARY KEY(`showId`))")
        // id is declared after searchResultQuery, and the text column is nullable; the TableInfo
        // below lists the columns in the same order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchResultQuery` (`searchResultQuery` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // One row per sku, so a repeated sku needs a replace or update to refresh its timestamp.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecentProducts` (`sku` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        // The whole searchItemJson text is the key, so two search items only count as the same row
        // when their JSON strings are identical character for character.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`searchItemJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`searchItemJson`))")
        // Keyed by the text id; alias is required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Cohort` (`id` TEXT NOT NULL, `alias` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table is written without backticks, is not dropped by dropAllTables
        // and is not compared in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 means a repeated run of a overwrites that row
        // instead of adding another. The hash literal must stay equal to the first hash passed to
        // RoomOpenDelegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb6a26753b68c50013efc2c406955419')")
    }

    // Drops every table of the schema.
    override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS turns each statement into a no-op for a table that is absent; since no table
        // declares a foreign key, the order of these drops does not matter for constraints.
        connection.execSQL("DROP TABLE IF EXISTS `PersonalInformation`")
        connection.execSQL("DROP TABLE IF EXISTS `Basket`")
        connection.execSQL("DROP TABLE IF EXISTS `BasketItem`")
        connection.execSQL("DROP TABLE IF EXISTS `WishList`")
        connection.execSQL("DROP TABLE IF EXISTS `BrandInterest`")
        connection.execSQL("DROP TABLE IF EXISTS `CategoryInterest`")
        connection.execSQL("DROP TABLE IF EXISTS `SalesDriverInterest`")
        connection.execSQL("DROP TABLE IF EXISTS `OldCategory`")
        connection.execSQL("DROP TABLE IF EXISTS `ShakeReference`")
        connection.execSQL("DROP TABLE IF EXISTS `Category`")
        connection.execSQL("DROP TABLE IF EXISTS `Recommendation`")
        connection.execSQL("DROP TABLE IF EXISTS `Credentials`")
        // Dropping Session and Credentials discards the stored tokens and login rows along with
        // the rest of the data.
        connection.execSQL("DROP TABLE IF EXISTS `Session`")
        connection.execSQL("DROP TABLE IF EXISTS `SurveyedShow`")
        connection.execSQL("DROP TABLE IF EXISTS `SearchResultQuery`")
        connection.execSQL("DROP TABLE IF EXISTS `RecentProducts`")
        connection.execSQL("DROP TABLE IF EXISTS `SearchHistory`")
        // room_master_table is left in place; a later createAllTables overwrites its row with id
        // 42 rather than adding a second row.
        connection.execSQL("DROP TABLE IF EXISTS `Cohort`")
    }

    /**
     * No work runs after the tables are created; the body just returns Unit.
     */
    override fun onCreate(connection: SQLiteConnection) = Unit

    // Hands the opened connection to the database.
    override fun onOpen(connection: SQLiteConnection) {
        // initInvalidationTracker sets up Room's change tracking on this connection, which
        // observable queries use to learn that these tables were written.
        database.initInvalidationTracker(connection)
    }

    /**
     * No steps run before migrations.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // After migrations this Room utility removes the FTS sync triggers from the connection;
        // none of the 18 tables created here is an FTS table.
        dropFtsSyncTriggers(connection)
    }

    // Compares each expected table with the one found on the connection.
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Every table is checked with the same steps: a map from column name to Column(name,
        // affinity, notNull, primary key position, default value, last flag), empty foreign key
        // and index sets, a TableInfo built from them, the table read from disk, and a comparison;
        // position 0 means the column is outside the key.
        val _columnsPersonalInformation: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // customerNumber has key position 1 and is the only column above 0, matching the
        // single-column PRIMARY KEY in the CREATE statement.
        _columnsPersonalInformation["customerNumber"] = TableInfo.Column("customerNumber", "TEXT", true, 1, null, 1)
        _columnsPersonalInformation["firstName"] = TableInfo.Column("firstName", "TEXT", true, 0, null, 1)
        _columnsPersonalInformation["lastName"] = TableInfo.Column("lastName", "TEXT", true, 0, null, 1)
        _columnsPersonalInformation["salutation"] = TableInfo.Column("salutation", "TEXT", true, 0, null, 1)
        // notNull false here mirrors the missing NOT NULL on dateOfBirth; email and phoneNumber
        // follow the same rule.
        _columnsPersonalInformation["dateOfBirth"] = TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, 1)
        _columnsPersonalInformation["email"] = TableInfo.Column("email", "TEXT", false, 0, null, 1)
        _columnsPersonalInformation["phoneNumber"] = TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1)
        // Empty sets state that the expected table has no foreign keys and no indices; every table
        // below uses empty sets as well.
        val _foreignKeysPersonalInformation = LinkedHashSet<Nothing>()
        val _indicesPersonalInformation = LinkedHashSet<Nothing>()
        val _infoPersonalInformation = TableInfo("PersonalInformation", _columnsPersonalInformation, _foreignKeysPersonalInformation, _indicesPersonalInformation)
        // TableInfo.read builds the description of the table as it exists on the connection, which
        // is what gets compared with the expected one.
        val _existingPersonalInformation = TableInfo.read(connection, "PersonalInformation")
        // The first mismatch returns at once, so later tables are not checked; the message names
        // the table and its entity class and prints the Expected and Found descriptions for
        // comparison.
        if (!_infoPersonalInformation.equals(_existingPersonalInformation)) {
            return RoomOpenDelegate.ValidationResult(false, "PersonalInformation(de.galronia.app.data.user.PersonalInformationEntity).\n"
                    + " Expected:\n" + _infoPersonalInformation + "\n"
                    + " Found:\n" + _existingPersonalInformation)
        }
        // Basket is validated second, in the same order the tables are created.
        val _columnsBasket: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull true follows from the explicit NOT NULL on id; for example, a Basket table whose
        // id lacked NOT NULL would show notNull false under Found and stop validation here.
        _columnsBasket["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        _columnsBasket["basketId"] = TableInfo.Column("basketId", "TEXT", false, 0, null, 1)
        val _foreignKeysBasket = LinkedHashSet<Nothing>()
        val _indicesBasket = LinkedHashSet<Nothing>()
        val _infoBasket = TableInfo("Basket", _columnsBasket, _foreignKeysBasket, _indicesBasket)
        val _existingBasket = TableInfo.read(connection, "Basket")
        if (!_infoBasket.equals(_existingBasket)) {
            return RoomOpenDelegate.ValidationResult(false, "Basket(de.galronia.app.data.basket.local.BasketEntity).\n"
                    + " Expected:\n" + _infoBasket + "\n"
                    + " Found:\n" + _existingBasket)
        }
        val _columnsBasketItem: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The text id is key position 1; quantity, sku and baseSku follow as required INTEGER
        // columns.
        _columnsBasketItem["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        _columnsBasketItem["quantity"] = TableInfo.Column("quantity", "INTEGER", true, 0, null, 1)
        _columnsBasketItem["sku"] = TableInfo.Column("sku", "INTEGER", true, 0, null, 1)
        _columnsBasketItem["baseSku"] = TableInfo.Column("baseSku", "INTEGER", true, 0, null, 1)
        // takeBackEnabled is the only nullable BasketItem column and is expected as TEXT.
        _columnsBasketItem["takeBackEnabled"] = TableInfo.Column("takeBackEnabled", "TEXT", false, 0, null, 1)
        val _foreignKeysBasketItem = LinkedHashSet<Nothing>()
        val _indicesBasketItem = LinkedHashSet<Nothing>()
        val _infoBasketItem = TableInfo("BasketItem", _columnsBasketItem, _foreignKeysBasketItem, _indicesBasketItem)
        val _existingBasketItem = TableInfo.read(connection, "BasketItem")
        if (!_infoBasketItem.equals(_existingBasketItem)) {
            return RoomOpenDelegate.ValidationResult(false, "BasketItem(de.galronia.app.data.basket.local.BasketItemEntity).\n"
                    + " Expected:\n" + _infoBasketItem + "\n"
                    + " Found:\n" + _existingBasketItem)
        }
        val _columnsWishList: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // TEXT affinity must match the WishList CREATE statement; INTEGER here would fail against
        // every existing table.
        _columnsWishList["sku"] = TableInfo.Column("sku", "TEXT", true, 1, null, 1)
        val _foreignKeysWishList = LinkedHashSet<Nothing>()
        val _indicesWishList = LinkedHashSet<Nothing>()
        val _infoWishList = TableInfo("WishList", _columnsWishList, _foreignKeysWishList, _indicesWishList)
        val _existingWishList = TableInfo.read(connection, "WishList")
        if (!_infoWishList.equals(_existingWishList)) {
            return RoomOpenDelegate.ValidationResult(false, "WishList(de.galronia.app.data.wishlist.local.model.WishListItemEntity).\n"
                    + " Expected:\n" + _infoWishList + "\n"
                    + " Found:\n" + _existingWishList)
        }
        val _columnsBrandInterest: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull false is correct for this AUTOINCREMENT id because its CREATE statement omits
        // NOT NULL, in contrast with Basket's id above.
        _columnsBrandInterest["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        _columnsBrandInterest["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        _columnsBrandInterest["count"] = TableInfo.Column("count", "INTEGER", true, 0, null, 1)
        _columnsBrandInterest["updatedAt"] = TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1)
        val _foreignKeysBrandInterest = LinkedHashSet<Nothing>()
        val _indicesBrandInterest = LinkedHashSet<Nothing>()
        val _infoBrandInterest = TableInfo("BrandInterest", _columnsBrandInterest, _foreignKeysBrandInterest, _indicesBrandInterest)
        val _existingBrandInterest = TableInfo.read(connection, "BrandInterest")
        if (!_infoBrandInterest.equals(_existingBrandInterest)) {
            return RoomOpenDelegate.ValidationResult(false, "BrandInterest(de.galronia.app.data.interests.brands.BrandInterestEntity).\n"
                    + " Expected:\n" + _infoBrandInterest + "\n"
                    + " Found:\n" + _existingBrandInterest)
        }
        val _columnsCategoryInterest: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Same expectation as BrandInterest: key position 1 with notNull false.
        _columnsCategoryInterest["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        _columnsCategoryInterest["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        _columnsCategoryInterest["count"] = TableInfo.Column("count", "INTEGER", true, 0, null, 1)
        _columnsCategoryInterest["updatedAt"] = TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1)
        val _foreignKeysCategoryInterest = LinkedHashSet<Nothing>()
        val _indicesCategoryInterest = LinkedHashSet<Nothing>()
        val _infoCategoryInterest = TableInfo("CategoryInterest", _columnsCategoryInterest, _foreignKeysCategoryInterest, _indicesCategoryInterest)
        val _existingCategoryInterest = TableInfo.read(connection, "CategoryInterest")
        if (!_infoCategoryInterest.equals(_existingCategoryInterest)) {
            return RoomOpenDelegate.ValidationResult(false, "CategoryInterest(de.galronia.app.data.interests.categories.CategoryInterestEntity).\n"
                    + " Expected:\n" + _infoCategoryInterest + "\n"
                    + " Found:\n" + _existingCategoryInterest)
        }
        val _columnsSalesDriverInterest: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Same nullable key column as the other two interest tables.
        _columnsSalesDriverInterest["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
        _columnsSalesDriverInterest["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        _columnsSalesDriverInterest["count"] = TableInfo.Column("count", "INTEGER", true, 0, null, 1)
        _columnsSalesDriverInterest["updatedAt"] = TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1)
        val _foreignKeysSalesDriverInterest = LinkedHashSet<Nothing>()
        val _indicesSalesDriverInterest = LinkedHashSet<Nothing>()
        val _infoSalesDriverInterest = TableInfo("SalesDriverInterest", _columnsSalesDriverInterest, _foreignKeysSalesDriverInterest, _indicesSalesDriverInterest)
        val _existingSalesDriverInterest = TableInfo.read(connection, "SalesDriverInterest")
        if (!_infoSalesDriverInterest.equals(_existingSalesDriverInterest)) {
            return RoomOpenDelegate.ValidationResult(false, "SalesDriverInterest(de.galronia.app.data.interests.salesdriver.SalesDriverInterestEntity).\n"
                    + " Expected:\n" + _infoSalesDriverInterest + "\n"
                    + " Found:\n" + _existingSalesDriverInterest)
        }
        val _columnsOldCategory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // OldCategory's id is expected NOT NULL because its CREATE statement spells out NOT NULL
        // on the plain INTEGER key.
        _columnsOldCategory["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        _columnsOldCategory["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        // parent is the only nullable OldCategory column.
        _columnsOldCategory["parent"] = TableInfo.Column("parent", "INTEGER", false, 0, null, 1)
        _columnsOldCategory["hasChildren"] = TableInfo.Column("hasChildren", "INTEGER", true, 0, null, 1)
        val _foreignKeysOldCategory = LinkedHashSet<Nothing>()
        val _indicesOldCategory = LinkedHashSet<Nothing>()
        val _infoOldCategory = TableInfo("OldCategory", _columnsOldCategory, _foreignKeysOldCategory, _indicesOldCategory)
        val _existingOldCategory = TableInfo.read(connection, "OldCategory")
        if (!_infoOldCategory.equals(_existingOldCategory)) {
            return RoomOpenDelegate.ValidationResult(false, "OldCategory(de.galronia.app.data.categories.local.OldCategoryEntity).\n"
                    + " Expected:\n" + _infoOldCategory + "\n"
                    + " Found:\n" + _existingOldCategory)
        }
        val _columnsShakeReference: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The single sku column is both the whole table and its key.
        _columnsShakeReference["sku"] = TableInfo.Column("sku", "INTEGER", true, 1, null, 1)
        val _foreignKeysShakeReference = LinkedHashSet<Nothing>()
        val _indicesShakeReference = LinkedHashSet<Nothing>()
        val _infoShakeReference = TableInfo("ShakeReference", _columnsShakeReference, _foreignKeysShakeReference, _indicesShakeReference)
        val _existingShakeReference = TableInfo.read(connection, "ShakeReference")
        if (!_infoShakeReference.equals(_existingShakeReference)) {
            return RoomOpenDelegate.ValidationResult(false, "ShakeReference(de.galronia.app.data.shake.local.ShakeReferenceEntity).\n"
                    + " Expected:\n" + _infoShakeReference + "\n"
                    + " Found:\n" + _existingShakeReference)
        }
        val _columnsCategory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Category's id is expected NOT NULL, matching its AUTOINCREMENT NOT NULL declaration.
        _columnsCategory["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        _columnsCategory["name"] = TableInfo.Column("name", "TEXT", true, 0, null, 1)
        _columnsCategory["parent"] = TableInfo.Column("parent", "INTEGER", false, 0, null, 1)
        _columnsCategory["hasChildren"] = TableInfo.Column("hasChildren", "INTEGER", true, 0, null, 1)
        // categoryPath is the one column Category has beyond the OldCategory layout.
        _columnsCategory["categoryPath"] = TableInfo.Column("categoryPath", "TEXT", true, 0, null, 1)
        val _foreignKeysCategory = LinkedHashSet<Nothing>()
        val _indicesCategory = LinkedHashSet<Nothing>()
        val _infoCategory = TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory)
        val _existingCategory = TableInfo.read(connection, "Category")
        if (!_infoCategory.equals(_existingCategory)) {
            return RoomOpenDelegate.ValidationResult(false, "Category(de.galronia.app.data.category.local.CategoryEntity).\n"
                    + " Expected:\n" + _infoCategory + "\n"
                    + " Found:\n" + _existingCategory)
        }
        val _columnsRecommendation: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // sku at key position 1 and trackingToken at 0 give one token per sku.
        _columnsRecommendation["sku"] = TableInfo.Column("sku", "INTEGER", true, 1, null, 1)
        _columnsRecommendation["trackingToken"] = TableInfo.Column("trackingToken", "TEXT", true, 0, null, 1)
        val _foreignKeysRecommendation = LinkedHashSet<Nothing>()
        val _indicesRecommendation = LinkedHashSet<Nothing>()
        val _infoRecommendation = TableInfo("Recommendation", _columnsRecommendation, _foreignKeysRecommendation, _indicesRecommendation)
        val _existingRecommendation = TableInfo.read(connection, "Recommendation")
        if (!_infoRecommendation.equals(_existingRecommendation)) {
            return RoomOpenDelegate.ValidationResult(false, "Recommendation(de.galronia.app.data.recommendation.model.RecommendationEntity).\n"
                    + " Expected:\n" + _infoRecommendation + "\n"
                    + " Found:\n" + _existingRecommendation)
        }
        val _columnsCredentials: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // userName holds position 1 of the composite key.
        _columnsCredentials["userName"] = TableInfo.Column("userName", "TEXT", true, 1, null, 1)
        // password holds position 2, so the expected key is (userName, password) in that order; a
        // table keyed (password, userName) would not match.
        _columnsCredentials["password"] = TableInfo.Column("password", "TEXT", true, 2, null, 1)
        val _foreignKeysCredentials = LinkedHashSet<Nothing>()
        val _indicesCredentials = LinkedHashSet<Nothing>()
        val _infoCredentials = TableInfo("Credentials", _columnsCredentials, _foreignKeysCredentials, _indicesCredentials)
        val _existingCredentials = TableInfo.read(connection, "Credentials")
        if (!_infoCredentials.equals(_existingCredentials)) {
            return RoomOpenDelegate.ValidationResult(false, "Credentials(de.galronia.app.data.session.model.CredentialsEntity).\n"
                    + " Expected:\n" + _infoCredentials + "\n"
                    + " Found:\n" + _existingCredentials)
        }
        val _columnsSession: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // customerId carries position 0 even though it is listed first, because accessToken alone
        // is the key.
        _columnsSession["customerId"] = TableInfo.Column("customerId", "TEXT", true, 0, null, 1)
        _columnsSession["accessToken"] = TableInfo.Column("accessToken", "TEXT", true, 1, null, 1)
        _columnsSession["refreshToken"] = TableInfo.Column("refreshToken", "TEXT", true, 0, null, 1)
        _columnsSession["crossDeviceTrackingToken"] = TableInfo.Column("crossDeviceTrackingToken", "TEXT", true, 0, null, 1)
        val _foreignKeysSession = LinkedHashSet<Nothing>()
        val _indicesSession = LinkedHashSet<Nothing>()
        val _infoSession = TableInfo("Session", _columnsSession, _foreignKeysSession, _indicesSession)
        val _existingSession = TableInfo.read(connection, "Session")
        if (!_infoSession.equals(_existingSession)) {
            return RoomOpenDelegate.ValidationResult(false, "Session(de.galronia.app.data.session.model.SessionEntity).\n"
                    + " Expected:\n" + _infoSession + "\n"
                    + " Found:\n" + _existingSession)
        }
        val _columnsSurveyedShow: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // One required text column that is also the key.
        _columnsSurveyedShow["showId"] = TableInfo.Column("showId", "TEXT", true, 1, null, 1)
        val _foreignKeysSurveyedShow = LinkedHashSet<Nothing>()
        val _indicesSurveyedShow = LinkedHashSet<Nothing>()
        val _infoSurveyedShow = TableInfo("SurveyedShow", _columnsSurveyedShow, _foreignKeysSurveyedShow, _indicesSurveyedShow)
        val _existingSurveyedShow = TableInfo.read(connection, "SurveyedShow")
        if (!_infoSurveyedShow.equals(_existingSurveyedShow)) {
            return RoomOpenDelegate.ValidationResult(false, "SurveyedShow(de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity).\n"
                    + " Expected:\n" + _infoSurveyedShow + "\n"
                    + " Found:\n" + _existingSurveyedShow)
        }
        val _columnsSearchResultQuery: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The nullable query text is listed before id, as in the CREATE statement.
        _columnsSearchResultQuery["searchResultQuery"] = TableInfo.Column("searchResultQuery", "TEXT", false, 0, null, 1)
        // id is expected NOT NULL with key position 1, following its AUTOINCREMENT NOT NULL
        // declaration.
        _columnsSearchResultQuery["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val _foreignKeysSearchResultQuery = LinkedHashSet<Nothing>()
        val _indicesSearchResultQuery = LinkedHashSet<Nothing>()
        val _infoSearchResultQuery = TableInfo("SearchResultQuery", _columnsSearchResultQuery, _foreignKeysSearchResultQuery, _indicesSearchResultQuery)
        val _existingSearchResultQuery = TableInfo.read(connection, "SearchResultQuery")
        if (!_infoSearchResultQuery.equals(_existingSearchResultQuery)) {
            return RoomOpenDelegate.ValidationResult(false, "SearchResultQuery(de.galronia.app.data.search.model.SearchResultQueryEntity).\n"
                    + " Expected:\n" + _infoSearchResultQuery + "\n"
                    + " Found:\n" + _existingSearchResultQuery)
        }
        val _columnsRecentProducts: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // sku is the key and timestamp an INTEGER, mirroring the RecentProducts CREATE statement.
        _columnsRecentProducts["sku"] = TableInfo.Column("sku", "INTEGER", true, 1, null, 1)
        _columnsRecentProducts["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        val _foreignKeysRecentProducts = LinkedHashSet<Nothing>()
        val _indicesRecentProducts = LinkedHashSet<Nothing>()
        val _infoRecentProducts = TableInfo("RecentProducts", _columnsRecentProducts, _foreignKeysRecentProducts, _indicesRecentProducts)
        val _existingRecentProducts = TableInfo.read(connection, "RecentProducts")
        if (!_infoRecentProducts.equals(_existingRecentProducts)) {
            return RoomOpenDelegate.ValidationResult(false, "RecentProducts(de.galronia.app.data.recents.model.RecentProductEntity).\n"
                    + " Expected:\n" + _infoRecentProducts + "\n"
                    + " Found:\n" + _existingRecentProducts)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The JSON text column is the key; timestamp is a required INTEGER.
        _columnsSearchHistory["searchItemJson"] = TableInfo.Column("searchItemJson", "TEXT", true, 1, null, 1)
        _columnsSearchHistory["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        val _foreignKeysSearchHistory = LinkedHashSet<Nothing>()
        val _indicesSearchHistory = LinkedHashSet<Nothing>()
        val _infoSearchHistory = TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory = TableInfo.read(connection, "SearchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "SearchHistory(de.galronia.app.data.search.model.SearchHistoryEntity).\n"
                    + " Expected:\n" + _infoSearchHistory + "\n"
                    + " Found:\n" + _existingSearchHistory)
        }
        val _columnsCohort: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Cohort is the last of the 18 tables compared.
        _columnsCohort["id"] = TableInfo.Column("id", "TEXT", true, 1, null, 1)
        _columnsCohort["alias"] = TableInfo.Column("alias", "TEXT", true, 0, null, 1)
        val _foreignKeysCohort = LinkedHashSet<Nothing>()
        val _indicesCohort = LinkedHashSet<Nothing>()
        val _infoCohort = TableInfo("Cohort", _columnsCohort, _foreignKeysCohort, _indicesCohort)
        val _existingCohort = TableInfo.read(connection, "Cohort")
        if (!_infoCohort.equals(_existingCohort)) {
            return RoomOpenDelegate.ValidationResult(false, "Cohort(de.galronia.app.data.cohort.local.model.CohortEntity).\n"
                    + " Expected:\n" + _infoCohort + "\n"
                    + " Found:\n" + _existingCohort)
        }
        // Reached only when all 18 comparisons match; success carries no message, so the message
        // is null.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
