/*
 * Bundles several unrelated one-argument lambdas into one Function1 whose behaviour is fixed by
 * the integer given at construction. invoke casts its untyped argument to the type the chosen
 * branch expects, so any other argument type throws ClassCastException before the branch does any
 * work. Ids 0 to 13 each select one case, and every other id falls through to the failure branch
 * instead of failing. The branches share no state; each reads only functionId and its argument.
 * Two branches pass singleton definitions to a module object, one reads a single credentials row,
 * and the rest map navigation, view, layout and error values.
 */
package app.koin.modules

import analytics.AnalyticsTracker
import android.app.DownloadManager
import android.util.Log
import android.view.View
import androidx.compose.ui.layout.v_2
import androidx.datastore.core.CorruptionException
import bindings.BasketDefinitions
import bindings.LookupDefinitions
import bindings.StoreDefinitions
import bindings.UserDefinitions
import category.CategoryDao
import com.urbanairship.UAirship
import com.urbanairship.iam.c_2
import config.ConfigSource
import creators.RepositoryDefinitions
import creators.SourceDefinitions
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.basket.local.BasketDao
import de.galronia.app.data.basket.local.BasketItemDao
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.interests.brands.BrandInterestDao
import de.galronia.app.data.interests.categories.CategoryInterestDao
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao
import de.galronia.app.data.recents.local.RecentProductsDao
import de.galronia.app.data.search.local.SearchHistoryDao
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.session.CredentialsDao
import de.galronia.app.data.session.SessionDao
import de.galronia.app.data.session.model.CredentialsEntity
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.user.PersonalInformationDao
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.resetpassword.model.NewOrResetPasswordNavArgs
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import definitions.ConfigDefinitions
import definitions.CredentialsDefinitions
import definitions.DataSourceDefinitions
import definitions.MessagingDefinitions
import definitions.TrackingDefinitions
import factories.CoreDefinitions
import factories.StorageDefinitions
import factories.SystemDefinitions
import griditems.SpanScopes
import instances.AirshipDefinitions
import instances.ManagerDefinitions
import app.di.ServiceDefinitions
import kotlin.reflect.KClass
import app.data.migrations.MigrationPair
import category.database.OldCategoryDao
import org.koin.core.definition.Kind
import persistence.DatabaseDefinitions
import providers.SessionDefinitions
import push.PushService
import app.data.recommendation.RecommendationDao
import remoteconfig.RemoteConfigRepository
import searchresult.SearchResultCache
import search.result.SearchResultRepository
import searchstorage.SearchHistoryDefinitions
import searchstorage.SearchResultDefinitions
import security.CryptographyManager
import settings.SettingsRepository
import settings.SettingsStore
import app.shake.ShakeReferenceDao
import suppliers.QueryDefinitions
import app.survey.data.SurveyedShowDao
import tasks.Task
import app.wishlist.dao.WishListDao

/**
 * functionId is a val, so one instance runs the same branch on every call; negative ids and ids
 * above 13 all reach the else branch.
 */
class DispatchingFunction(val functionId: Int) : Function1<Any?, Any?> {

    /**
     * The return type is Any? because the branches yield a destination, a number, a key, a view,
     * an entity, a list or Unit, so a caller must know which id it built before casting the
     * result.
     */
    override fun invoke(o: Any?): Any? {
        return when (functionId) {
            0 -> {
                // The token goes into the nav args unchecked, so an empty or malformed token
                // reaches the destination as it is.
                val token = o as String
                val args = NewOrResetPasswordNavArgs(token)
                NavigationDestination.WithNavArgs.NewPasswordForAccountActivation(args)
            }
            1 -> {
                // Only the type check has an effect here: a wrong argument type throws, and a
                // matching one gives Unit.
                o as v_2.a_2
                Unit
            }
            // Integer division truncates toward zero, so 7 gives 3, -7 gives -3 and 1 gives 0.
            2 -> (o as Int) / 2
            3 -> {
                val model = o as SearchHistoryItemUiModel
                // The result is the model's hashCode, so two items that are equal under equals
                // give the same value.
                model.hashCode()
            }
            4 -> {
                val uiModel = o as SearchSuggestionItemUiModel
                // Returns the suggestion's key as it is, with no fallback for duplicate keys.
                uiModel.key
            }
            5 -> {
                val view = o as View
                val parent = view.parent
                // A view's parent is a ViewParent that need not be a View, for example at the top
                // of a hierarchy, so that case gives null instead of a failed cast.
                if (parent is View) parent else null
            }
            6 -> {
                val connection = o as i4.b_2
                val statement = connection.l1("SELECT * FROM Credentials LIMIT 1")
                // Declared before the try so the value outlives the finally block and is returned
                // only after the statement is closed.
                val entity: CredentialsEntity?
                try {
                    // Both column positions are looked up by name once, before any row is read;
                    // the query text asks for every column and at most one row.
                    val userNameIndex = e4.f_2.c(statement, "userName")
                    val passwordIndex = e4.f_2.c(statement, "password")
                    // When this call on the statement returns false, no row is read and the result
                    // is null instead of an entity.
                    entity = if (statement.g1()) {
                        val userName = statement.P0(userNameIndex)
                        val password = statement.P0(passwordIndex)
                        CredentialsEntity(userName, password)
                    } else {
                        null
                    }
                } finally {
                    // Closing in finally frees the statement even when a column lookup or read
                    // throws; the exception still propagates after the close.
                    statement.close()
                }
                entity
            }
            7 -> {
                // Restores each saved range; a saved false or null entry fails the non-null check
                val savedRanges = o as List<Any?>
                // Pre-sized to the input, and filled in input order with one entry per saved
                // element.
                val ranges = ArrayList<Any?>(savedRanges.size)
                val count = savedRanges.size
                for (i in 0 until count) {
                    val saved = savedRanges[i]
                    val rangeSaver = e1.C_2.b_5
                    var range: e1.b_2.c_2<*>? = null
                    // Only entries that are neither false nor null go through the saver's
                    // function, and its result is then cast to the range type, so a result of any
                    // other type throws.
                    if (saved != false && saved != null) {
                        @Suppress("UNCHECKED_CAST")
                        range = (rangeSaver.b as Function1<Any?, Any?>).invoke(saved) as e1.b_2.c_2<*>
                    }
                    // The loop stops at the first entry that fails this check, so the caller never
                    // gets a partial list.
                    ranges.add(range!!)
                }
                ranges
            }
            8 -> {
                // Singletons for data sources and app services
                val module = o as Ks.a_2
                // The qualifier, the Singleton kind and the empty secondary-type list are set once
                // and shared by every definition in this branch.
                val rootScopeQualifier = Ns.c_2.e
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // Each of the eleven classes in this branch appears once, and each goes through
                // the same two nested calls before being passed to the module in this order.
                val firebaseDataSourceFactory = Is.f_2(Hs.a_2(rootScopeQualifier, FirebaseDataSource::class, null, DataSourceDefinitions(20), kind, secondaryTypes), 0)
                module.a(firebaseDataSourceFactory)
                val settingsStoreFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SettingsStore::class, null, RepositoryDefinitions(23), kind, secondaryTypes), 0)
                module.a(settingsStoreFactory)
                val settingsRepositoryFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SettingsRepository::class, null, SourceDefinitions(25), kind, secondaryTypes), 0)
                module.a(settingsRepositoryFactory)
                val cryptographyManagerFactory = Is.f_2(Hs.a_2(rootScopeQualifier, CryptographyManager::class, null, CoreDefinitions(22), kind, secondaryTypes), 0)
                module.a(cryptographyManagerFactory)
                val downloadManagerFactory = Is.f_2(Hs.a_2(rootScopeQualifier, DownloadManager::class, null, SystemDefinitions(27, 0.toByte()), kind, secondaryTypes), 0)
                module.a(downloadManagerFactory)
                val inAppMessagingFactory = Is.f_2(Hs.a_2(rootScopeQualifier, c_2::class, null, MessagingDefinitions(26, 0.toByte()), kind, secondaryTypes), 0)
                module.a(inAppMessagingFactory)
                val airshipFactory = Is.f_2(Hs.a_2(rootScopeQualifier, UAirship::class, null, AirshipDefinitions(20), kind, secondaryTypes), 0)
                module.a(airshipFactory)
                val pushServiceFactory = Is.f_2(Hs.a_2(rootScopeQualifier, PushService::class, null, ServiceDefinitions(23), kind, secondaryTypes), 0)
                module.a(pushServiceFactory)
                val amplitudeFactory = Is.f_2(Hs.a_2(rootScopeQualifier, AmplitudeTrackingDataSource::class, null, TrackingDefinitions(20, 0.toByte()), kind, secondaryTypes), 0)
                module.a(amplitudeFactory)
                val analyticsTrackerFactory = Is.f_2(Hs.a_2(rootScopeQualifier, AnalyticsTracker::class, null, BasketDefinitions(21), kind, secondaryTypes), 0)
                module.a(analyticsTrackerFactory)
                val configSourceFactory = Is.f_2(Hs.a_2(rootScopeQualifier, ConfigSource::class, null, ConfigDefinitions(21), kind, secondaryTypes), 0)
                module.a(configSourceFactory)
                // The only output is the calls made on the module; the branch itself returns Unit.
                Unit
            }
            9 -> {
                // Singletons for the database and its DAOs
                val module = o as Ks.a_2
                val rootScopeQualifier = Ns.c_2.e
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // Besides the database and its DAOs, this branch also covers the migration pair,
                // the search result repository, the search result cache and the remote config
                // repository, all under the same shared settings.
                val migrationFactory = Is.f_2(Hs.a_2(rootScopeQualifier, MigrationPair::class, null, RepositoryDefinitions(24), kind, secondaryTypes), 0)
                module.a(migrationFactory)
                // Each of the twenty-two classes in this branch appears once, and none is also
                // passed in branch 8.
                val databaseFactory = Is.f_2(Hs.a_2(rootScopeQualifier, HseDatabase::class, null, DatabaseDefinitions(27), kind, secondaryTypes), 0)
                module.a(databaseFactory)
                val personalInformationDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, PersonalInformationDao::class, null, UserDefinitions(22), kind, secondaryTypes), 0)
                module.a(personalInformationDaoFactory)
                val credentialsDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, CredentialsDao::class, null, CredentialsDefinitions(23, 0.toByte()), kind, secondaryTypes), 0)
                module.a(credentialsDaoFactory)
                val sessionDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SessionDao::class, null, SessionDefinitions(26), kind, secondaryTypes), 0)
                module.a(sessionDaoFactory)
                val basketDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, BasketDao::class, null, TrackingDefinitions(22, 0.toByte()), kind, secondaryTypes), 0)
                module.a(basketDaoFactory)
                val basketItemDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, BasketItemDao::class, null, BasketDefinitions(23), kind, secondaryTypes), 0)
                module.a(basketItemDaoFactory)
                val brandInterestDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, BrandInterestDao::class, null, DataSourceDefinitions(22), kind, secondaryTypes), 0)
                module.a(brandInterestDaoFactory)
                val categoryInterestDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, CategoryInterestDao::class, null, ConfigDefinitions(23), kind, secondaryTypes), 0)
                module.a(categoryInterestDaoFactory)
                val salesDriverInterestDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SalesDriverInterestDao::class, null, RepositoryDefinitions(25), kind, secondaryTypes), 0)
                module.a(salesDriverInterestDaoFactory)
                val wishListDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, WishListDao::class, null, SourceDefinitions(26), kind, secondaryTypes), 0)
                module.a(wishListDaoFactory)
                val recommendationDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, RecommendationDao::class, null, CoreDefinitions(23), kind, secondaryTypes), 0)
                module.a(recommendationDaoFactory)
                val surveyedShowDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SurveyedShowDao::class, null, SystemDefinitions(28, 0.toByte()), kind, secondaryTypes), 0)
                module.a(surveyedShowDaoFactory)
                val shakeReferenceDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, ShakeReferenceDao::class, null, MessagingDefinitions(27, 0.toByte()), kind, secondaryTypes), 0)
                module.a(shakeReferenceDaoFactory)
                val categoryDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, CategoryDao::class, null, AirshipDefinitions(21), kind, secondaryTypes), 0)
                module.a(categoryDaoFactory)
                val oldCategoryDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, OldCategoryDao::class, null, ManagerDefinitions(22), kind, secondaryTypes), 0)
                module.a(oldCategoryDaoFactory)
                val searchResultQueryDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SearchResultQueryDao::class, null, SearchResultDefinitions(0), kind, secondaryTypes), 0)
                module.a(searchResultQueryDaoFactory)
                val recentProductsDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, RecentProductsDao::class, null, StorageDefinitions(25), kind, secondaryTypes), 0)
                module.a(recentProductsDaoFactory)
                val searchHistoryDaoFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SearchHistoryDao::class, null, SearchHistoryDefinitions(1), kind, secondaryTypes), 0)
                module.a(searchHistoryDaoFactory)
                val searchResultRepositoryFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SearchResultRepository::class, null, QueryDefinitions(28, 0.toByte()), kind, secondaryTypes), 0)
                module.a(searchResultRepositoryFactory)
                val searchResultCacheFactory = Is.f_2(Hs.a_2(rootScopeQualifier, SearchResultCache::class, null, LookupDefinitions(24), kind, secondaryTypes), 0)
                module.a(searchResultCacheFactory)
                val remoteConfigRepositoryFactory = Is.f_2(Hs.a_2(rootScopeQualifier, RemoteConfigRepository::class, null, StoreDefinitions(20), kind, secondaryTypes), 0)
                module.a(remoteConfigRepositoryFactory)
                // As in branch 8, the module calls are the only output, and the branch returns
                // Unit.
                Unit
            }
            10 -> {
                // The receiver is cast before the call, so a caller passing any other type fails
                // here.
                val span = SpanScopes.lineSpan(o as I.r_2, "\$this\$item")
                I.c_2(span)
            }
            11 -> {
                val config = o as x.I_2.b_2
                // The value assigned here equals the second argument of the last call below, and
                // the three calls have rising second arguments of 150, 300 and 400 paired with
                // 0.7, 1.2 and 1.0.
                config.a = 400
                config.a(0.7f, 150)
                config.a(1.2f, 300)
                config.a(1.0f, 400)
                Unit
            }
            12 -> {
                val ex = o as CorruptionException
                // Logs at warning level with the exception attached, then returns the value below
                // instead of rethrowing, so the caller does not see the corruption as an error.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                u9.g_2.b
            }
            13 -> {
                // Splits the packed value into its upper and lower 32 bits
                val packed = (o as s1.n_2).a
                // The shift is arithmetic and toInt keeps the low 32 bits, so 0x0000000500000003
                // gives 5 and 3, while 0x00000001FFFFFFFF gives 1 and -1 because the low half has
                // its top bit set.
                x.i_2((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
            else -> {
                // Every id not matched above reaches this branch, so its argument must be a
                // Task.Result.Failure, and an id typed by mistake fails here with
                // ClassCastException.
                val result = o as Task.Result.Failure
                // The message joins the Task class's simple name and the failure's string form,
                // and null is passed as the first argument.
                gt.a_2.a.e(null, "There was an error at " + Task::class.simpleName + " " + result)
                // Returns Unit, so the failure is reported here and not handed back to the caller.
                Unit
            }
        }
    }
}
