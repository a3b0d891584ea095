/*
 * Runs each repository test against the Koin graph that startAppKoin builds, with BackendStandIn
 * answering the HTTP calls, so wiring, mapping and persistence are checked together. The server
 * and the Koin context belong to each test instance and are torn down after each test. Firebase
 * Remote Config defaults are process-wide, so the tests that set them rely on the teardown to
 * clear them. The last test skips Koin and runs a schema migration on a hand-built SQLite table.
 */
package app.di4

import app.domain.update.InAppUpdatesRepository
import app.network2.LimelightApiConfig
import app.voucher.VoucherRepository
import app.wishlist.repository.WishListRepository
import app.data.migrations.MigrationUserRewrite
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.domain.updates.UpdateType
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfigRepository
import app.domain.search.SearchHistoryRepository
import app.data.preferences.SettingsStore
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import fenviria.survey.SurveyRepository
import stubs.backend.BackendStandIn

/** The repositories as the app's Koin modules build them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataModuleTest {
    /**
     * Property initializers run in declaration order, so the server is up before the Koin graph is
     * started.
     */
    private val standIn = BackendStandIn.startNew()

    private val koin: Koin = de.galronia.app.data.startAppKoin()

    @After
    fun tearDown() {
        // FirebaseRemoteConfig.getInstance() returns one shared instance, so defaults set by one
        // test would otherwise carry into the next and flip the voucher flag or the update
        // settings.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        stopKoin()
        standIn.stop()
    }

    @Test
    fun theWishListFromKoinKeepsItemsLocallyThenRemotelyAfterMigration() = runBlocking {
        val wishList = koin.get<WishListRepository>()
        // The item is added with a null token, so it is kept locally, and the observe flow
        // confirms it before any login.
        wishList.addToWishList(null, AddToWishListItem(417530L, 417530003L, 49.99, "EUR"))
        assertTrue(wishList.observeWishListItem(417530003L, null).first())

        // A login against the server yields the access token that the migration and the fetch
        // need.
        val token = koin.get<LimelightApiConfig>().sessionApi.login(LoginRequestBody("anna@example.org", "secret1")).accessToken
        // Migration pushes the locally kept item to the backend and the fetch reloads from it, so
        // a count of 1 shows the item survived without being duplicated.
        wishList.migrateWishList(token)
        assertTrue(wishList.isSynchronized())
        wishList.fetchWishListItem(token)
        // first { it > 0 } skips any zero emitted before the fetched count arrives.
        assertEquals(1, wishList.getWishListCountFlow().first { it > 0 })
    }

    @Test
    fun theVoucherFromKoinIsReadFromTheBackend() = runBlocking {
        // The lookup uses the lower-case code and gets back the backend's upper-case code.
        assertEquals("SPAR15", koin.get<VoucherRepository>().getVoucherByCode("spar15").code)
        // The live-stream voucher flag is off unless the remote config turns it on.
        assertFalse(koin.get<VoucherRepository>().hasApplicableVoucher())
    }

    @Test
    fun remoteConfigValuesArePlainOrAbTestBodiesAndFallBackToDefaults() = runBlocking {
        val remoteConfig = koin.get<RemoteConfigRepository>()
        val updates = koin.get<InAppUpdatesRepository>()
        // Nothing configured: a missing number falls back to its default, a missing update type names none.
        assertEquals(10L, remoteConfig.getMaxProductItemVariantQuantityInBasket())
        // With no update_type value, getUpdateType throws IllegalArgumentException instead of
        // returning a default.
        assertTrue(runCatching { updates.getUpdateType() }.exceptionOrNull() is IllegalArgumentException)

        // The quantity is given as an A/B test body; only its value field is used, so 3 is read
        // although the key holds JSON.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                "update_type" to "IMMEDIATE",
                "max_product_item_variant_quantity_in_basket" to """{"experimentID":"e1","variantName":"b","value":3}""",
                "is_live_stream_voucher_enabled" to "true",
            ),
        )
        assertEquals(UpdateType.IMMEDIATE, updates.getUpdateType())
        assertEquals(3L, remoteConfig.getMaxProductItemVariantQuantityInBasket())
        assertTrue(koin.get<VoucherRepository>().hasApplicableVoucher())
        // getAllKeys pairs a readable label with the value, not the raw key.
        assertTrue(remoteConfig.getAllKeys().contains("Update type" to "IMMEDIATE"))
    }

    @Test
    fun aRatedStreamIsRememberedAndARatingWithoutBackendFailsAsAMappedError() = runBlocking {
        val surveys = koin.get<SurveyRepository>()
        // The survey is switched off unless the remote config turns it on.
        assertFalse(surveys.hasPendingSurvey())
        assertFalse(surveys.isSurveyAnswered("sh-3"))
        surveys.submitRating(ShowRating("sh-3", 5, "Schön", StreamType.entries.first()))
        // The show is marked as surveyed by a separate call after its rating is sent.
        surveys.persistShowAsSurveyed("sh-3")
        assertTrue(surveys.isSurveyAnswered("sh-3"))

        // Stopping the server makes the next request fail with a refused connection.
        standIn.stop()
        val failed = runCatching { surveys.submitRating(ShowRating("sh-3", 1, "", StreamType.entries.first())) }.exceptionOrNull()
        // A refused connection (no unknown host) is no Error.Connection for the app's mapper chain.
        assertTrue(failed.toString(), failed is Error.Unknown)
    }

    @Test
    fun theSearchQueryAndHistoryAreKeptInTheDatabase() = runBlocking {
        val search = koin.get<SearchHistoryRepository>()
        search.cacheSearchResultQueryFromCampaignId("summer-sale")
        assertEquals(SearchResultQuery.WithCampaignId(campaignId = "summer-sale"), search.getCachedSearchResultQuery())

        search.addSearchHistoryItem(SearchHistoryItem.Typed("pfanne"))
        search.addSearchHistoryItem(SearchHistoryItem.Typed("serum"))
        // Compared as a set, so the check does not depend on the order in which the flow lists the
        // items.
        assertEquals(setOf(SearchHistoryItem.Typed("pfanne"), SearchHistoryItem.Typed("serum")), search.searchHistoryFlow.first().toSet())
        search.removeSearchHistoryItem(SearchHistoryItem.Typed("pfanne"))
        assertEquals(listOf(SearchHistoryItem.Typed("serum")), search.searchHistoryFlow.first())
    }

    @Test
    fun theFlexibleUpdateIsOfferedEveryNthSessionUntilItStarts() = runBlocking {
        val updates = koin.get<InAppUpdatesRepository>()
        val settings = koin.get<SettingsStore>()
        // No frequency configured: never offered.
        settings.setLastSyncTime(6)
        assertFalse(updates.shouldShowFlexibleUpdate())

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("frequency_cap" to "3"))
        // With a cap of 3, a count of 6 is a multiple of 3 and the update is offered; at 7 it is
        // not.
        assertTrue(updates.shouldShowFlexibleUpdate())
        settings.setLastSyncTime(7)
        assertFalse(updates.shouldShowFlexibleUpdate())

        // Starting the update stops counting sessions and zeroes the count; completing it then counts nothing.
        updates.startFlexibleUpdate()
        assertEquals(0L, settings.timestamp)
        updates.completeUpdate()
        assertEquals(0L, settings.timestamp)
        // Cancelling counts sessions again: the next completion counts one.
        updates.cancelUpdateFlow()
        updates.completeUpdate()
        assertEquals(1L, settings.timestamp)
    }

    @Test
    fun aUserWithoutSalutationIsKeptByTheUserRewriteMigration() {
        // An unnamed database is kept in memory, and the callback declares version 8 but creates
        // nothing, so the test builds the old table itself.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(8) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        val db = helper.writableDatabase
        // The User table of version 8, where salutation may be NULL.
        db.execSQL("CREATE TABLE `User` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, " +
            "`accessToken` TEXT NOT NULL, `backendId` TEXT NOT NULL, `clientNumber` TEXT NOT NULL, `extToken` TEXT NOT NULL, " +
            "`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `salutation` TEXT, `email` TEXT, `nickname` TEXT, PRIMARY KEY(`userName`))")
        // The user row has a NULL salutation, which is the case the migration must keep.
        db.execSQL("INSERT INTO User VALUES ('anna', 'pw', 'rt', 'at', 'b1', '4711', 'x', 'Anna', 'Berg', NULL, 'anna@example.org', NULL)")
        MigrationUserRewrite(8, 9).migrate(db)
        // SQLite matches column names without regard to case, so username reads userName;
        // customerNumber holds the old clientNumber value and the NULL salutation comes out as MS.
        db.query("SELECT username, customerNumber, salutation FROM User").use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("anna", "4711", "MS"), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
        helper.close()
    }
}
