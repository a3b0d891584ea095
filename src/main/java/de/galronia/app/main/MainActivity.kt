package de.galronia.app.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.di6.ShowSurveyDirections
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.snackbar.Snackbar
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navigation
import app.base.LoginNavigationHandler
import app.ui.binding.NavigationBinding
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.channels.Channel
import androidx.core.content.ContextCompat
import android.content.IntentFilter
import de.galronia.app.deeplink.model.NavigationDestination
import app.navigation.navigateWithDirections
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.player.receiver.AuthorizationRequestReceiver
import de.galronia.app.zenvivel.player.receiver.CreatorProfileReceiver
import de.galronia.app.zenvivel.player.receiver.NewPlayerScreenReceiver
import de.galronia.app.zenvivel.player.receiver.ProductDetailReceiver
import de.galronia.app.zenvivel.player.receiver.ShowPlayerClosedReceiver
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigationEventsBroadcastReceiver
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigator
import de.galronia.app.R
import de.galronia.app.HseApplication
import app.fragment.ResumedWithoutRotationTracker
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.get
import android.hardware.Sensor
import android.hardware.SensorManager
import de.galronia.app.shake.ShakeEventListener

/** The request code of Play's update flow (startUpdateFlowForResult). */
private const val UPDATE_REQUEST_CODE = 1

/**
 * The launcher screen: a navigation host above the bottom bar with the app's tabs.
 */
class MainActivity : AppCompatActivity(), StreamingPlayerNavigator {

    lateinit var navigationBinding: NavigationBinding

    /** The destinations that hide the bottom bar (app.base.BottomNavVisibilityListener); the code names none. */
    val bottomNavHiddenDestinationIds: Set<Int> = emptySet()

    /** Built by Koin with this activity as its context (marketing tracking starts with it). */
    val mainViewModel: MainViewModel by viewModel(parameters = { parametersOf(this) })
    val viewModel: MainViewModel get() = mainViewModel

    val navHost: NavHostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_container) as? NavHostFragment

    val navController: NavController?
        get() = navHost?.navController

    /** The activity's rotation state for tracking (fragments take it as their activity view model; the Stream page reads it). */
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by viewModel()

    /** The shake detector: registered while this screen is resumed, a shake opens the shake screen. */
    private val shakeEventListener: ShakeEventListener by inject()
    private val sensorManager: SensorManager? get() = getSystemService(SENSOR_SERVICE) as? SensorManager

    /** Play's in-app updates: an available update starts Play's flow of the type remote config names (FragmentActionHandler's update branch). */
    private val inAppUpdatesViewModel: de.galronia.app.updates.InAppUpdatesViewModel by viewModel()
    val updateManager: com.google.android.play.core.appupdate.AppUpdateManager by inject()
    private val trackScreenViewModel: de.galronia.app.tracking.screen.TrackScreenViewModel by viewModel()

    /** The account check (registration, or the login of a known e-mail): CheckAccountStatusActivity. */
    internal val checkAccountStatusLauncher = registerForActivityResult(app.account2.CheckAccountStatusContract(), AccountLoginResultListener(this))

    /** A show player's login requests (StreamingPlayerNavigator), taken only while this screen is resumed. */
    val authorizationRequests = Channel<Pair<StreamShowNavigationParameter, AuthorizationRequestFeature>>()

    fun requestAuthorization(activity: Activity, parameter: StreamShowNavigationParameter, feature: AuthorizationRequestFeature) {
        lifecycleScope.launch { AuthorizationRequestScope(this@MainActivity, parameter, feature).run() }
    }

    /** A player's login request: the account check, then the show player reopens with the feature asked for. */
    private val playerLoginLauncher = registerForActivityResult(app.account.status.CheckAccountStatusContract<Pair<StreamShowNavigationParameter, AuthorizationRequestFeature>>()) {
        if (it is app.account.status.CheckAccountStatusContract.CheckAccountStatusResult.Success) startActivity(player.BaseShowPlayerActivity.createIntent(this, it.information.first, it.information.second))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigationBinding = NavigationBinding(findViewById(R.id.main_root), findViewById(R.id.navigationView))
        // The screens' toolbars become the action bar (their menus, up arrow); Back on a tab's root leads Home.
        supportFragmentManager.registerFragmentLifecycleCallbacks(ui.ToolbarFragmentCallbacks(), true)
        navController?.let { it.graph = mainNavGraph(it) }
        navController?.addOnDestinationChangedListener(app.base.BottomNavVisibilityListener(navigationBinding.navigationView, this))
        // The bar marks the tab whose graph holds the shown screen (a screen outside the tabs keeps it); marking does not navigate.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            destination.hierarchy.firstNotNullOfOrNull { tabItemIds[it.id] }?.let { navigationBinding.navigationView.menu.findItem(it).isChecked = true }
        }
        observeMainViewModel(mainViewModel, handleIntent = savedInstanceState == null)
        // Each fragment's resume tells the rotation view model whether it came without a rotation (HseApplication holds the orientations).
        (application as? HseApplication)?.let {
            supportFragmentManager.registerFragmentLifecycleCallbacks(ResumedWithoutRotationTracker(it, screenRotationViewModel::onIsResumedWithoutRotationUpdated), true)
        }
        lifecycleScope.launch { for (request in authorizationRequests) playerLoginLauncher.launch(request) }
        lifecycleScope.launch { inAppUpdatesViewModel.updateAvailableFlow.collect(::startUpdate) }
        // A downloaded flexible update asks to restart; the action completes its install (UiEventCallback's MainActivity branch).
        lifecycleScope.launch {
            inAppUpdatesViewModel.updateDownloadedFlow.filter { it }.collect {
                Snackbar.make(navigationBinding.rootView, R.string.update_downloaded_message, Snackbar.LENGTH_INDEFINITE).setAnchorView(navigationBinding.navigationView)
                    .setAction(R.string.update_downloaded_restart) { updateManager.completeUpdate() }.show()
            }
        }
        shakeEventListener.scope = lifecycleScope
        shakeEventListener.shakeListener = {
            if (navController?.currentDestination?.id != R.id.shakeContainerFragment) navController?.navigate(R.id.action_global_shakeContainerFragment)
        }
        // The show players' navigation events (each receiver listens to its action, sent only to this package).
        playerReceivers.forEach { ContextCompat.registerReceiver(this, it, IntentFilter(it.action.action), ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    private val playerReceivers: List<StreamingPlayerNavigationEventsBroadcastReceiver> by lazy {
        listOf(AuthorizationRequestReceiver(this, this), ShowPlayerClosedReceiver(this, this), NewPlayerScreenReceiver(this, this),
            ProductDetailReceiver(this, this), CreatorProfileReceiver(this))
    }

    override fun onResume() {
        super.onResume()
        if (!inAppUpdatesViewModel.updateCheckInProgress) inAppUpdatesViewModel.checkForAvailableUpdates(updateManager)
        sensorManager?.run { getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { registerListener(shakeEventListener, it, SensorManager.SENSOR_DELAY_UI) } }
    }

    /** Starts Play's update flow for an offered update and tracks its screen; a failure is only logged. */
    private fun startUpdate(updateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
        val updateType = inAppUpdatesViewModel.updateType ?: return
        runCatching {
            @Suppress("DEPRECATION") updateManager.startUpdateFlowForResult(updateInfo, updateType, this, UPDATE_REQUEST_CODE)
            when (updateType) {
                com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE -> de.galronia.app.domain.tracking.screen.Screen.ForceUpdate.Flexible
                com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE -> de.galronia.app.domain.tracking.screen.Screen.ForceUpdate.Immediate
                else -> null
            }?.let(trackScreenViewModel::trackScreen)
        }.onFailure { timber.log.Timber.e(it, "Couldn't handle onUpdateInfoChanged") }
    }

    /** Play's update flow refused (canceled) is reported to the update's view model. */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == RESULT_CANCELED) inAppUpdatesViewModel.onUpdateRejected()
    }

    override fun onPause() {
        sensorManager?.unregisterListener(shakeEventListener)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerReceivers.forEach { unregisterReceiver(it) }
    }

    /** A player's avatar click: the creator's profile in the main graph, once this screen is started again (as a product's page). */
    fun navigateToCreatorProfile(creatorId: String) {
        mainViewModel.sendNavigationDestination(NavigationDestination.CreatorProfile(CreatorIdentifier.fromRawValue(creatorId)))
    }

    /** A closed player: tracked, the survey checked, the cached show cleared. */
    fun onStreamShowPlayerClosed(activity: Activity, parameter: StreamShowNavigationParameter, playedTimeInSeconds: Long) {
        lifecycleScope.launch { mainViewModel.handlePlayerClosed(parameter, playedTimeInSeconds) }
    }

    private fun observeMainViewModel(viewModel: MainViewModel, handleIntent: Boolean) {
        navigationBinding.navigationView.setOnItemSelectedListener(
            MainNavigationItemListener(navigationBinding.navigationView, this)
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationDestinationFlow.collect(NavigationDestinationHandler(this@MainActivity))
            }
        }
        // A deep link's pending destination (the reset password mail's link), in the Account tab
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pendingNavigationDestinationFlow.collect(app.base.ResetPasswordNavigationHandler(this@MainActivity))
            }
        }
        // The login for an identifier (MainViewModel.setAccountIdentifier), in the Account tab that holds it
        lifecycleScope.launch {
            viewModel.deepLinkFlow.collect { navigateToTab(NavigationTabPosition.Account); LoginNavigationHandler(this@MainActivity).emit(it) }
        }
        // AppsFlyer OneLink deep links, unless the app was reopened from the recent apps list
        lifecycleScope.launch {
            DeepLinkLifecycleScope(this@MainActivity, viewModel.deepLinkStateFlow.filter(DeepLinkIntentCheck(this@MainActivity)::invoke), this@MainActivity).run()
        }
        // A closed show that is eligible for the survey (onStreamShowPlayerClosed) opens the survey sheet
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showSurveyNavigationParameterFlow.collect { navController?.navigateWithDirections(ShowSurveyDirections(it)) }
            }
        }
        // A show to open (a "shows" link, the teaser's live show, a player's next show): its player
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentStreamShowNavigationParameterFlow.collect { startActivity(player.BaseShowPlayerActivity.createIntent(this@MainActivity, it, null)) }
            }
        }
        // The wish list's and the basket's item counts as their tabs' badges (none while empty)
        val badge = { itemId: Int, count: Int -> navigationBinding.navigationView.getOrCreateBadge(itemId).run { number = count; isVisible = count > 0 } }
        lifecycleScope.launch { viewModel.wishListCountFlow.collect { badge(R.id.bottom_bar_wishlist, it) } }
        @Suppress("UNCHECKED_CAST")
        val basketFlow = get<app.basket.service.BasketService>().getBasketFlow() as kotlinx.coroutines.flow.Flow<app.operation.OperationResult<de.galronia.app.domain.basket.model.Basket>>
        lifecycleScope.launch { BasketCountNotNullFlow(basketFlow).collect(BasketCountMapCollector { badge(R.id.bottom_bar_cart, it) }) }
        if (handleIntent) lifecycleScope.launch { viewModel.processIntent(intent, this@MainActivity) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        lifecycleScope.launch { mainViewModel.processIntent(intent, this@MainActivity) }
    }

    /**
     * One nested graph a tab, each with its own root screen; a tab opened from the bar replaces the
     * one above Home.
     */
    private fun mainNavGraph(navController: NavController): NavGraph =
        navController.createGraph(R.id.main_nav_graph, R.id.start_nav_graph) {
            // the reset password mail's link (ResetPasswordNavigationHandler), over any tab
            action(R.id.action_global_resetPasswordDialogFragment) { destinationId = R.id.resetPasswordDialogFragment }
            dialog<de.galronia.app.resetpassword.ResetPasswordDialogFragment>(R.id.resetPasswordDialogFragment) { argument("token") { type = androidx.navigation.NavType.StringType } }
            // the activation mail's link of a new account: its first password (ResetPasswordNavigationHandler), over any tab
            action(R.id.action_global_setNewPasswordDialogFragment) { destinationId = R.id.setNewPasswordDialogFragment }
            dialog<de.galronia.app.setpassword.SetNewPasswordDialogFragment>(R.id.setNewPasswordDialogFragment) { argument("token") { type = androidx.navigation.NavType.StringType } }
            // a message to the show on air (the Account tab's "Contact"); once sent, Home's Live TV page
            dialog<de.galronia.app.livemessage.SendLiveMessageDialogFragment>(R.id.liveMessageFragment) {
                action(R.id.go_to_livetv) {
                    destinationId = R.id.start_nav_graph
                    defaultArguments["destinationTab"] = de.galronia.app.home.model.HomeTabType.LiveTv.Main
                }
            }
            // The bar's tabs (MainNavigationItemListener navigates by their graphs' ids): a tab replaces the one above Home, none piles up.
            tabItemIds.keys.forEach { action(it) { destinationId = it; navOptions { popUpTo(R.id.mainFragment); launchSingleTop = true } } }
            navigation(R.id.start_nav_graph, R.id.mainFragment) {
                // The Live TV page's "TV schedule" (ActionHomeToTvProgram); a live show there opens live TV.
                fragment<de.galronia.app.fragment.HomeFragment>(R.id.mainFragment) {
                    // A "posts" link's post in the posts feed (ActionHomeToHighlightedPosts, HomeFragment's Stream page).
                    action(R.id.actionHomeFragmentToHighlightedPostsFragment) { destinationId = R.id.postsFragment }
                    action(R.id.actionHomeFragmentToTvProgramFragment) { destinationId = R.id.tvProgramFragment }
                    // The country choice on the first start (CountrySelectionDirections, HomeFragment.showStartUpDialogs).
                    action(R.id.action_homeFragment_to_countrySelectionDialogFragment) {
                        destinationId = R.id.countrySelectionDialogFragment
                        defaultArguments["isForFirstAppRun"] = true
                    }
                }
            }
            navigation(R.id.search_nav_graph, R.id.search_tab_root) { fragment<de.galronia.app.search.tab.SearchTabFragment>(R.id.search_tab_root) }
            navigation(R.id.wishList_nav_graph, R.id.wishlist_tab_root) {
                // The wish list; its argument (the SKUs on sale) comes only with WishListAction.
                fragment<de.galronia.app.wishlist.WishListFragment>(R.id.wishlist_tab_root) {
                    argument("wishListNavArgs") {
                        type = androidx.navigation.NavType.ParcelableType(de.galronia.app.wishlist.model.WishListNavArgs::class.java)
                        nullable = true
                        defaultValue = null
                    }
                }
                // A wish list link (WishListAction): the list again, with the SKUs on sale of its argument.
                action(R.id.action_global_wishListFragment) {
                    destinationId = R.id.wishlist_tab_root
                    navOptions { popUpTo(R.id.wishlist_tab_root) { inclusive = true } }
                }
                // The empty wish list's button leads to the shop's start (FindProductsDirections).
                action(R.id.action_global_find_products) { destinationId = R.id.start_nav_graph }
            }
            navigation(R.id.cart_nav_graph, R.id.cart_tab_root) {
                // The basket; checkout with sold-out items opens the sold-out dialog (ActionBasketToSoldOutItemsDialog).
                fragment<de.galronia.app.basket.BasketFragment>(R.id.cart_tab_root) {
                    action(R.id.action_basketFragment_to_basketSoldOutItemsDialogFragment) { destinationId = R.id.basketSoldOutItemsDialogFragment }
                    // The free-shipping banner's "Conditions" link: the free shipping on the first order dialog.
                    action(R.id.action_basket_to_shipping_info) { destinationId = R.id.freeShippingOnFirstOrderDialogFragment }
                }
                dialog<de.galronia.app.basket.FreeShippingOnFirstOrderDialogFragment>(R.id.freeShippingOnFirstOrderDialogFragment)
                dialog<de.galronia.app.basket.BasketSoldOutItemsDialogFragment>(R.id.basketSoldOutItemsDialogFragment) { argument("areAllProductsSoldOut") { type = androidx.navigation.NavType.BoolType } }
            }
            navigation(R.id.account_nav_graph, R.id.account_tab_root) {
                fragment<de.galronia.app.account.AccountFragment>(R.id.account_tab_root) {
                    // My addresses / My payments: "not available yet" (ActionAccountToFeatureNotAvailable)
                    action(R.id.action_accountFragment_to_featureNotAvailableFragment) { destinationId = R.id.featureNotAvailableFragment }
                    // Register where the app offers no registration (Switzerland)
                    action(R.id.action_accountFragment_to_registrationDisabledDialogFragment) { destinationId = R.id.registrationDisabledDialogFragment }
                    // "Rate the app"
                    action(R.id.action_accountFragment_to_rateAppDialog) { destinationId = R.id.rateAppDialog }
                    // "Log in" (ActionAccountToLogin)
                    action(R.id.action_accountFragment_to_loginFragment) { destinationId = R.id.loginFragment }
                    action(R.id.action_accountFragment_to_personalDataFragment) { destinationId = R.id.personalDataFragment }
                    // "My orders" and "My invoices"
                    action(R.id.action_accountFragment_to_myOrdersFragment) { destinationId = R.id.myOrdersFragment }
                    action(R.id.action_accountFragment_to_myInvoicesFragment) { destinationId = R.id.myInvoicesFragment }
                    // "Account settings": the notification settings
                    action(R.id.action_accountFragment_to_notificationSettingsFragment) { destinationId = R.id.notificationSettingsFragment }
                    // The imprint, privacy and about links: the static page as a content page (ActionAccountToDynamicContent).
                    action(R.id.action_accountFragment_to_dynamicContent) { destinationId = R.id.dynamicContentFragment }
                    // "Help": the customer service's contacts
                    action(R.id.action_accountFragment_to_helpFragment) { destinationId = R.id.helpFragment }
                    // "Contact": a message to the show on air
                    action(R.id.action_accountFragment_to_sendLiveMessageDialogFragment) { destinationId = R.id.liveMessageFragment }
                    // The quick links: Home on its Live TV page (ActionAccountToHome), the TV schedule, the categories
                    action(R.id.action_accountFragment_to_HomeFragment) { destinationId = R.id.start_nav_graph }
                    action(R.id.action_accountFragment_to_tvScheduleFragment) { destinationId = R.id.tvProgramFragment }
                    action(R.id.action_accountFragment_to_categoriesFragment) { destinationId = R.id.categoriesFragment }
                    // "Shop country" (ActionAccountToCountrySelection)
                    action(R.id.action_accountFragment_to_countrySelectionDialogFragment) { destinationId = R.id.countrySelectionDialogFragment }
                    // the developers' debug information sheet (AccountUiEvent.Navigation.DebugInformation)
                    action(R.id.action_accountFragment_to_debugInformationDialogFragment) { destinationId = R.id.debugInformationDialogFragment }
                    // the developers' debug menu (AccountUiEvent.Navigation.DebugView)
                    action(R.id.action_accountFragment_to_debugFragment) { destinationId = R.id.debugFragment }
                    // the developers' page preview (AccountUiEvent.Navigation.PreviewDynamicContentHomeScreen)
                    action(R.id.action_accountFragment_to_dynamicContentPreviewFragment) { destinationId = R.id.dynamicContentPreviewFragment }
                }
                fragment<de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment>(R.id.dynamicContentPreviewFragment) {
                    action(R.id.actionDynamicContentPreviewFragmentToDynamicContentFragment) { destinationId = R.id.dynamicContentFragment }
                }
                fragment<de.galronia.app.debug.DebugFragment>(R.id.debugFragment) {
                    action(R.id.action_debugFragment_to_remoteConfigPreviewFragment) { destinationId = R.id.remoteConfigPreviewFragment }
                    action(R.id.action_debugFragment_to_trackingItemSetAndRangeDebugFragment) { destinationId = R.id.trackingItemSetAndRangeDebugFragment }
                }
                fragment<de.galronia.app.debug.RemoteConfigPreviewFragment>(R.id.remoteConfigPreviewFragment)
                fragment<de.galronia.app.debug.trackingrange.TrackingItemSetAndRangeDebugFragment>(R.id.trackingItemSetAndRangeDebugFragment)
                fragment<de.galronia.app.home.category.CategoriesFragment>(R.id.categoriesFragment)
                dialog<de.galronia.app.debug.DebugInformationDialogFragment>(R.id.debugInformationDialogFragment)
                fragment<de.galronia.app.fragment.MyOrdersFragment>(R.id.myOrdersFragment) {
                    action(R.id.action_myOrdersFragment_to_myOrderDetailsFragment) { destinationId = R.id.myOrderDetailsFragment }
                }
                // An order's details; its products open the product page.
                fragment<de.galronia.app.fragment.MyOrderDetailsFragment>(R.id.myOrderDetailsFragment) {
                    action(R.id.actionMyOrderDetailsFragmentToProductDetailFragment) { destinationId = R.id.nav_product_detail }
                }
                fragment<de.galronia.app.fragment.MyInvoicesFragment>(R.id.myInvoicesFragment) {
                    action(R.id.actionMyInvoicesFragmentToInvoiceDetailFragment) { destinationId = R.id.invoiceDetailFragment }
                }
                // An invoice's details; its products open the product page.
                fragment<de.galronia.app.account.invoice.InvoiceDetailFragment>(R.id.invoiceDetailFragment) {
                    argument("invoiceId") { type = androidx.navigation.NavType.StringType }
                    action(R.id.action_invoiceDetailsFragment_to_productDetailFragment) { destinationId = R.id.nav_product_detail }
                }
                fragment<de.galronia.app.personaldata.PersonalDataFragment>(R.id.personalDataFragment)
                fragment<de.galronia.app.account.notificationsettings.NotificationSettingsFragment>(R.id.notificationSettingsFragment)
                fragment<de.galronia.app.account.help.HelpFragment>(R.id.helpFragment) {
                    // its privacy button: the privacy content page (ActionHelpFragmentToDynamicContentFragment)
                    action(R.id.action_helpFragment_to_dynamicContentFragment) { destinationId = R.id.dynamicContentFragment }
                }
                // The login from anywhere in the tab (LoginAction, LoginNavigationHandler)
                action(R.id.action_global_loginFragment) { destinationId = R.id.loginFragment }
                // The login form; a successful login returns to a fresh account screen.
                fragment<de.galronia.app.login.LoginFragment>(R.id.loginFragment) {
                    argument("origin") { type = androidx.navigation.NavType.EnumType(de.galronia.app.login.LoginOrigin::class.java) }
                    argument("customerIdentifierNavArgs") {
                        type = androidx.navigation.NavType.ParcelableType(de.galronia.app.model.CustomerIdentifierNavArgs::class.java)
                        nullable = true
                    }
                    action(R.id.action_loginFragment_to_accountFragment) {
                        destinationId = R.id.account_tab_root
                        navOptions { popUpTo(R.id.account_tab_root) { inclusive = true } }
                    }
                    action(R.id.action_loginFragment_to_registrationDisabledDialogFragment) { destinationId = R.id.registrationDisabledDialogFragment }
                    action(R.id.action_loginFragment_to_enterAccountIdentifierForForgottenPasswordFragment) { destinationId = R.id.enterAccountIdentifierForForgottenPasswordFragment }
                }
                // "Forgot password": the reset mail request
                fragment<de.galronia.app.forgetpassword.EnterAccountIdentifierForForgottenPasswordFragment>(R.id.enterAccountIdentifierForForgottenPasswordFragment)
                dialog<de.galronia.app.rating.RateAppDialog>(R.id.rateAppDialog)
                dialog<de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment>(R.id.registrationDisabledDialogFragment)
                dialog<de.galronia.app.common.featurenotimplemented.FeatureNotAvailableFragment>(R.id.featureNotAvailableFragment) {
                    argument("featureNotImplementedType") {
                        type = androidx.navigation.NavType.EnumType(de.galronia.app.common.featurenotimplemented.FeatureNotImplementedType::class.java)
                    }
                }
            }
            // Home's country choice, TV schedule and its shows, reached from the Account tab too (its shop country and quick links).
            dialog<de.galronia.app.countryselection.CountrySelectionFragment>(R.id.countrySelectionDialogFragment) {
                argument("isForFirstAppRun") { type = androidx.navigation.NavType.BoolType }
            }
            fragment<de.galronia.app.fragment.TvScheduleFragment>(R.id.tvProgramFragment) {
                action(R.id.action_tvScheduleFragment_to_liveTvFragment) { destinationId = R.id.liveTvFragment }
                // Any other show opens its page (ActionTvScheduleFragmentToTvShowFragment).
                action(R.id.action_tv_schedule_fragment_to_tv_show_fragment) { destinationId = R.id.tvShowFragment }
            }
            // A recorded show: its video and products; a product opens its page.
            fragment<de.galronia.app.tvshow.TvShowFragment>(R.id.tvShowFragment) {
                action(R.id.action_tvShowFragment_to_productDetailFragment) { destinationId = R.id.nav_product_detail }
            }
            fragment<de.galronia.app.livetv.LiveTvFragment>(R.id.liveTvFragment)
            // A shake of the phone (ShakeEventListener): the product on air, by channel.
            fragment<de.galronia.app.shake.ShakeContainerFragment>(R.id.shakeContainerFragment)
            action(R.id.action_global_shakeContainerFragment) { destinationId = R.id.shakeContainerFragment }
            // The information sheet (app.di6.InformationDialogAction): a title, a text and at most one button.
            action(R.id.action_global_informationDialogFragment) { destinationId = R.id.informationDialogFragment }
            dialog<de.galronia.app.common.fragment.InformationDialogFragment>(R.id.informationDialogFragment)
            // The download sheet of a content page's documents (app.di6.DownloadBottomSheetAction, ...Action2).
            action(R.id.action_global_DownloadBottomSheetFragment) { destinationId = R.id.downloadBottomSheetFragment }
            action(R.id.action_global_downloadBottomSheetFragment) { destinationId = R.id.downloadBottomSheetFragment }
            dialog<de.galronia.app.legalassets.DownloadBottomSheetFragment>(R.id.downloadBottomSheetFragment) {
                argument("uiModels") { type = androidx.navigation.NavType.ParcelableArrayType(de.galronia.app.dynamiccontent.model.DownloadableUiModel::class.java) }
            }
            // The streaming screens reached from any tab (creator profile).
            de.galronia.app.zenvivel.navigation.zenvivelDestinations(this)
            // The product detail page (wish list and basket items open it).
            de.galronia.app.product.detail.navigation.productDetailDestinations(this)
            // The search suggestions (and the screens they lead to), opened from the search bars.
            de.galronia.app.search.navigation.searchDestinations(this)
            // A content page, opened from the Shop page's banners (DynamicContentAction).
            fragment<de.galronia.app.dynamiccontent.fragment.DynamicContentFragment>(R.id.dynamicContentFragment) {
                argument("pageName") { type = androidx.navigation.NavType.StringType; nullable = true }
            }
            action(R.id.action_global_dynamicContentFragment) { destinationId = R.id.dynamicContentFragment }
        }

    /** Selects the tab in the bottom bar, which navigates to it through the bar's listener. */
    fun navigateToTab(tab: NavigationTabPosition) {
        navigationBinding.navigationView.selectedItemId = tab.itemId
    }

    fun selectNavigationTab(tab: NavigationTabPosition) = navigateToTab(tab)

    /** A search result's breadcrumb: the catalog (the Search tab with its categories). */
    fun switchToCatalogTab(categoryPath: String) {
        navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_search
    }

    /** A screen's back arrow: back (up) in the current tab. */
    fun completeBackwardsNavigation(up: Boolean) {
        if (!up || navController?.navigateUp() != true) onBackPressedDispatcher.onBackPressed()
    }

    /** The bar's item of each tab's graph. */
    private val tabItemIds = mapOf(R.id.start_nav_graph to R.id.bottom_bar_home, R.id.search_nav_graph to R.id.bottom_bar_search,
        R.id.wishList_nav_graph to R.id.bottom_bar_wishlist, R.id.cart_nav_graph to R.id.bottom_bar_cart, R.id.account_nav_graph to R.id.bottom_bar_account)

    /** The bottom bar's tabs, by the id of their menu item. */
    enum class NavigationTabPosition(@IdRes val itemId: Int) {
        Home(R.id.bottom_bar_home),
        WishList(R.id.bottom_bar_wishlist),
        Basket(R.id.bottom_bar_cart),
        Account(R.id.bottom_bar_account),
    }
}
