/*
 * Builds MainViewModel from the app's mainModule over hand-made Koin definitions whose
 * repositories are recording fakes. It checks that creating the view model runs the start-up
 * steps, and that processIntent caches a campaign link before sending it as a navigation event and
 * also hands the intent to deep-link tracking. A second test starts the full activity with a wish
 * list link over Home's and the wish list's modules, and a third calls the deep link mapper alone.
 * Assertions read the fakes' recorded calls, so each fake is shared by every use case built on it.
 */
package de.galronia.app.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account.mapper.AccountIdentifierMapper
import app.basket.service.BasketService
import app.deeplink.mapper.NotificationDestinationMapper
import app.domain.consent.ConsentManager
import app.domain.search.SearchHistoryRepository
import app.domain.survey.StreamingShowRepositoryHolder
import app.domain.survey.StreamingShowRepositoryProvider
import app.domain.sync.ApplicationRepositoryHolderD
import app.domain.sync.CleanDiskCacheUseCase
import app.domain.sync.ClearUnnecessarilyPersistedDataUseCase
import app.domain.sync.SaveVersionCodeUseCase
import app.domain.sync.UpdateSessionCountUseCase
import app.domain.tvshowlist.UserRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.factory2.ApplicationRepositoryWrapper
import app.koin.modules.PasswordDeepLinkMapper
import app.koin.modules.RenreZoDeepLinkMapper
import app.koin.modules.SlugMapper
import app.koin.modules.UriCampaignMapper
import app.monitor.MonitorRepository
import app.repositories.ApplicationRepositoryHolder
import app.session.flow.SessionFlowHolder
import app.session.holder.SessionRepositoryHolderContract
import app.tallevik.TalleVik
import app.wishlist.repository.WishListRepository
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.wishlist.usecase.GetWishListCountFlowUseCase
import appsflyer.GetOneLinkDeepLinkStateFlowUseCase
import appsflyer.PerformOnDeepLinkingAppsFlyerUseCase
import checkout.GetIsNewCheckoutEnabledUseCase
import checkout.state.CheckoutStateHolder
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import common.ElapsedTimer
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.SubmitShowRatingUseCase
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import dravorio.ResetEnvironmentUseCase
import fenviria.survey.SurveyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import mapper.ShowNavigationMapper
import notification.SetIsNotificationPermissionRequestEnabledUseCase
import orderhistory.OrderHistoryRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import recommendation.RecommendationService
import remoteconfig.RemoteConfigRepository
import repository.CategoryRepository
import session.SessionRepository
import tracking.TrackingRepository
import usecase.ApplicationRepository

/**
 * The main screen's view model runs the start-up steps, turns deep links into navigation
 * events (caching a campaign first), and MainActivity hands its intent to it and follows the event.
 */
class MainViewModelTest : KoinStoppedTest() {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Every mapper and manager gets the unconfined dispatcher, so their work starts on the calling
     * thread instead of a thread pool and is done once the main looper has idled.
     */
    private val dispatcher = Dispatchers.Unconfined
    /**
     * hasAnsweredConsent answers true; the same fake also receives the start-up calls checked in
     * the first test.
     */
    private val consent = RecordingFake(ConsentManager::class.java, answers = mapOf("hasAnsweredConsent" to true))
    /**
     * An empty flow, so the OneLink deep link state never emits.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java, answers = mapOf("getOneLinkDeepLinkStateFlow" to emptyFlow<Any>()))
    /**
     * The wish list count is 0, and the list counts as migrated.
     */
    private val wishList = RecordingFake(
        WishListRepository::class.java,
        answers = mapOf(
            "getWishListCountFlow" to flowOf(0), "getIsWishListMigratedFlow" to flowOf(true),
            // An empty wish list, so the wish list tab settles (its loading spinner never stops).
            "observeWishListEvents" to flowOf(app.operation.OperationResult.Success(de.galronia.app.domain.wishlist.model.WishList.WithItems(emptyList()))),
        ),
    )
    /**
     * No session, and a session flow that holds only null.
     */
    private val session = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null, "sessionFlow" to flowOf(null)))
    private val searchHistory = RecordingFake(SearchHistoryRepository::class.java)
    private val shows = RecordingFake(SocialLiveShowRepository::class.java, answers = mapOf("getShow" to null))
    private val survey = RecordingFake(SurveyRepository::class.java)
    private val updates = RecordingFake(app.domain.update.InAppUpdatesRepository::class.java)
    // A returning user's configuration: the shop country is chosen (getEnabled), so Home asks for none.
    private val talleVik = RecordingFake(TalleVik::class.java, answers = mapOf("getBaseUrl" to "https://www.shop.example/dpl/", "getEnabled" to true))

    /**
     * A fake with no answers, for dependencies whose calls no test checks.
     */
    private fun <T : Any> fake(type: Class<T>) = RecordingFake(type).instance

    /**
     * Registers a ready instance as a Koin single; the reified T is the type it is bound to, so
     * value<WishListRepository>(...) binds the interface and not the fake's own class.
     */
    private inline fun <reified T : Any> Module.value(instance: T) = single { instance }

    /** Koin definitions of all MainViewModel takes, from the fakes above. */
    internal val dependencies: Module by lazy {
        val sessionHolder = object : SessionRepositoryHolderContract {
            override val sessionRepository = session.instance
        }
        // Built once per test instance because the property is lazy; newViewModel and the second
        // test pass this same module object to startKoin.
        module {
            value(ApplicationRepositoryHolderD(consent.instance))
            value(GetWishListCountFlowUseCase(wishList.instance))
            value(messaging.GetFirebaseMessagingTokenUseCase(firebaseDataSourceWithoutCrashlytics()))
            value(StreamingShowRepositoryProvider(shows.instance))
            value(TrackDeepLinkOpenUseCase(tracking.instance))
            // The fakes made inline here record calls no test reads; wishList, session and
            // tracking are the shared fakes that the tests check.
            value(LogoutUseCase(session.instance, fake(CheckoutStateHolder::class.java), fake(MonitorRepository::class.java), fake(UserRepository::class.java), wishList.instance, fake(BasketService::class.java), tracking.instance))
            value(AccountIdentifierMapper(dispatcher))
            value(RefreshSessionIfCustomerIdIsEmptyUseCase(session.instance))
            value(StreamingShowRepositoryHolder(shows.instance))
            // Built the same way as the mapper in the capitals test, so both paths map links with
            // the same sub-mappers and dispatcher.
            value(DeepLinkUriToNavigationDestinationMapper(SlugMapper(dispatcher), PasswordDeepLinkMapper(context, dispatcher), RenreZoDeepLinkMapper(dispatcher), context, dispatcher))
            value(UriCampaignMapper(dispatcher))
            value(NotificationDestinationMapper(dispatcher))
            value(ShowNavigationMapper(dispatcher))
            // Both player tracking use cases share the tracking, shows, TalleVik and session
            // fakes.
            value(PlayerEventsTrackingManager(
                TrackStreamingPlayerEventUseCase(tracking.instance, shows.instance),
                TrackPlayerScreenUseCase(tracking.instance, shows.instance, talleVik.instance, session.instance),
                ElapsedTimer(), dispatcher,
            ))
            value(SubmitShowRatingUseCase(survey.instance))
            value(GetIsShowEligibleForSurveyUseCase(survey.instance))
            value(GetIsWishListMigratedFlowUseCase(wishList.instance))
            value(FetchWishListUseCase(wishList.instance, session.instance, talleVik.instance))
            value(CacheSearchResultQueryFromCampaignIdUseCase(searchHistory.instance))
            value(GetOneLinkDeepLinkStateFlowUseCase(tracking.instance))
            value(PerformOnDeepLinkingAppsFlyerUseCase(tracking.instance))
            value(NavigationTrackingManager(TrackNavigationClickUseCase(tracking.instance)))
            value(SetIsNotificationPermissionRequestEnabledUseCase(fake(ApplicationRepository::class.java)))
            value(ApplicationRepositoryWrapper(consent.instance))
            value(GetIsNewCheckoutEnabledUseCase(fake(RemoteConfigRepository::class.java)))
            value(SessionFlowHolder(sessionHolder))
            // These are the start-up steps. Several of them take consent.instance, which is why
            // the first test finds clearUnnecessarilyPersistedData and saveVersionCode among
            // consent's recorded calls, and the session count among the calls on updates.
            value(InitializationUseCases(
                SaveVersionCodeUseCase(consent.instance),
                UpdateSessionCountUseCase(updates.instance),
                ClearUnnecessarilyPersistedDataUseCase(consent.instance),
                LoadCategoryTreeUseCase(fake(CategoryRepository::class.java)),
                ResetEnvironmentUseCase(consent.instance),
                FetchCrossTrackingTokenIfNeededUseCase(consent.instance, session.instance),
                ApplicationRepositoryHolder(consent.instance),
                SetInitialUserPropertiesUseCase(session.instance, tracking.instance, fake(UserRepository::class.java), consent.instance, fake(OrderHistoryRepository::class.java)),
                ClearPersistedRecommendationsUseCase(fake(RecommendationService::class.java)),
                MigrateWishListUseCase(wishList.instance, session.instance),
                CleanDiskCacheUseCase(context),
            ))
        }
    }

    // Its constructor reaches Crashlytics, which has no component here; the token fetch only needs
    // FirebaseMessaging.
    private fun firebaseDataSourceWithoutCrashlytics(): FirebaseDataSource {
        // Reads the JVM's sun.misc.Unsafe singleton through reflection, since its field is
        // private.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance creates the object without running any constructor or field
        // initialiser, so every field of the result is null, zero or false.
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, FirebaseDataSource::class.java) as FirebaseDataSource
    }

    @Before
    fun setUp() {
        // Initialises the default FirebaseApp only once per process, because a second
        // initializeApp under the default name throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build(),
            )
        }
    }

    /**
     * Starts Koin and resolves the view model from it, so it may be called only while Koin is
     * stopped and at most once per test; startKoin throws if a Koin application is already
     * running.
     */
    private fun newViewModel(activityContext: Context): MainViewModel {
        // Built through the app's Koin definition (mainModule), from the dependencies above.
        val koin = startKoin {
            modules(mainModule, dependencies)
        }.koin
        // The activity context goes in as a definition parameter for mainModule's view model
        // definition.
        return koin.get { org.koin.core.parameter.parametersOf(activityContext) }
    }

    @Test
    fun startUpStepsRunAndACampaignDeepLinkIsCachedThenSentAsNavigationEvent() {
        // Not started: the main screen would build its own view model and Home.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val viewModel = newViewModel(activity)
        // Runs whatever creating the view model posted to the main looper, so the start-up steps
        // have finished before their calls are read.
        ShadowLooper.idleMainLooper()
        // The start-up steps ran through the application repository
        val startUpCalls = consent.calls.map { it.first }
        listOf("clearUnnecessarilyPersistedData", "saveVersionCode").forEach {
            assert(it in startUpCalls) { "$it not run: $startUpCalls" }
        }
        assert(updates.calls.any { it.first == "completeUpdate" }) { "session count not updated" }

        val received = mutableListOf<NavigationDestination>()
        // Main.immediate runs each launch at once when already on the main thread, so the
        // collector is subscribed before processIntent starts.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.navigationDestinationFlow.collect { received += it } }
        val deepLink = Uri.parse("https://www.shop.example/campaign/summer-sale?title=Summer")
        // Launched after the collector in the same scope, so the collector is already waiting when
        // the destination is sent.
        scope.launch { viewModel.processIntent(Intent(Intent.ACTION_VIEW, deepLink), activity) }
        // Runs the work processIntent posted, including the mapping and the send, before the
        // results are read.
        ShadowLooper.idleMainLooper()
        // Cancels the collector, which would otherwise keep collecting after the test.
        scope.cancel()

        // For example, /campaign/summer-sale?title=Summer maps to Campaign with the id summer-sale
        // from the path and the title Summer from the query, and exactly one event is expected.
        assertEquals(listOf(NavigationDestination.Campaign("summer-sale", "Summer")), received)
        // Exactly one caching call is expected, with summer-sale as its single argument.
        assertEquals(listOf(listOf("summer-sale")), searchHistory.called("cacheSearchResultQueryFromCampaignId").map { it.second })
        // the intent also went to AppsFlyer's deep linking
        assertEquals(1, tracking.called("performOnDeepLinking").size)
    }

    @Test
    fun mainActivityHandsItsDeepLinkToTheViewModelAndOpensTheWishListTab() {
        // The wish list tab's screen is built through the app's definitions (the domain use cases
        // and wishListModule) over the fakes above.
        val wishListScreen = module {
            value<WishListRepository>(wishList.instance)
            value<TrackingRepository>(tracking.instance)
            value<SessionRepository>(session.instance)
            value<TalleVik>(talleVik.instance)
            // The basket flow stays at Loading, so no basket content ever arrives in this test.
            value<app.basket.service.BasketService>(RecordingFake(app.basket.service.BasketService::class.java, answers = mapOf("getBasketFlow" to kotlinx.coroutines.flow.MutableStateFlow(app.operation.OperationResult.Loading))).instance)
            value<app.tracking.product2.ProductTrackingStore>(fake(app.tracking.product2.ProductTrackingStore::class.java))
            // factory builds a new instance on each request, while single builds one only once.
            factory { product.sku.ProductSkuNormalizer(dispatcher) }
            factory { app.wishlist.WishListItemMapper(dispatcher) }
            // the list's impression use case, from ExtraModule in the app
            factory { de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase.WishListItemsUseCase(get()) }
            // the main screen's shake detector, from accountModule in the app
            single { de.galronia.app.shake.ShakeEventListener() }
            // the main screen's in-app update check (mainModule's view model over the update repository) and its screen tracking
            value<app.domain.update.InAppUpdatesRepository>(updates.instance)
            // FakeAppUpdateManager is Play Core's testing double, so the in-app update check runs
            // without the Play Store.
            value<com.google.android.play.core.appupdate.AppUpdateManager>(com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(context))
            viewModel { de.galronia.app.tracking.screen.TrackScreenViewModel(get()) }
        }
        startKoin {
            // androidContext registers the application context for definitions that ask for a
            // Context.
            androidContext(context)
            // Home, the start page, over the home tab's stand-ins.
            modules(app.di5.dispatchersModule, app.di5.module, de.galronia.app.home.homeModule, de.galronia.app.home.standInRepositories,
                mainModule, dependencies, de.galronia.app.wishlist.wishListModule, wishListScreen)
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/wishlist?skus=1,2"))
        // setup takes the activity through its whole start, so it builds its own view model from
        // Koin and handles the link intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A single idle is used here, since the link is mapped with the unconfined dispatcher
        // given in dependencies.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.bottom_bar_wishlist, activity.navigationBinding.navigationView.selectedItemId)
        // The tab change must reach the nav controller too, not only the bar's selection.
        assertEquals(R.id.wishlist_tab_root, activity.navController!!.currentDestination!!.id)
        // the tab change is tracked as a main navigation click
        assertEquals(1, tracking.called("onNavigationTracked").size)
    }

    /** A campaign link whose key segment is written in capitals ("/Campaign/") opens that campaign. */
    @Test
    fun aDeepLinkKeyInCapitalsStillFindsItsValue() {
        // Built directly, without Koin, from the same sub-mappers as in dependencies.
        val mapper = DeepLinkUriToNavigationDestinationMapper(SlugMapper(dispatcher), PasswordDeepLinkMapper(context, dispatcher), RenreZoDeepLinkMapper(dispatcher), context, dispatcher)
        // runBlocking waits for mapOrNull on the test thread, and with the unconfined dispatcher
        // no other thread is involved. For example, the segment Campaign still yields the id
        // summer-sale and the title Summer.
        val destination = kotlinx.coroutines.runBlocking { mapper.mapOrNull(Uri.parse("https://www.shop.example/Campaign/summer-sale?title=Summer")) }
        assertEquals(NavigationDestination.Campaign("summer-sale", "Summer"), destination)
    }
}
