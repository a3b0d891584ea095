/*
 * Launches MainActivity through Robolectric and checks the bottom navigation. It checks which
 * fragment and destination each tab shows and that Back from a tab returns Home and then finishes
 * the activity. It also checks that the selected tab survives a recreation in landscape, and that
 * a wish list link or an account identifier opens the matching screen. launch keeps the activity
 * controller in a field so a test can recreate the same activity. Every step that posts work is
 * followed by settle or a polling loop before its result is asserted.
 */
package de.galronia.app.main

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.login.LoginFragment
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.wishlist.WishListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The running app (HseApplication, the backend stand-in) starts on Home; the bottom bar switches tabs, Back on a tab leads Home. */
class MainActivityTest : StandInAppTest() {
    /**
     * Idles the main looper three times, each for one second of looper time, so that work posted
     * by earlier work, such as navigation after a click, also runs before the assertions.
     */
    private fun MainActivity.settle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /**
     * The fragment the navigation host currently shows, or null before any destination is set.
     */
    private fun MainActivity.shownFragment(): Fragment? = navHost!!.childFragmentManager.primaryNavigationFragment

    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /**
     * Builds the activity from the given intent or, by default, from the package's launch intent,
     * and returns it once settled.
     */
    private fun launch(intent: Intent? = null): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        de.galronia.app.Screen.animationsOff()
        val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // A launch intent with no component passes; one with a component must name MainActivity.
        assertEquals(MainActivity::class.java.name, (launch.component?.className ?: MainActivity::class.java.name))
        // A returning user: the shop country was chosen on the first start (see CountrySelectionJobTest).
        org.koin.core.context.GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        // setup runs create, start, postCreate and resume and makes the activity visible; the
        // controller is kept so a test can call recreate.
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        return controller.get().apply { settle() }
    }

    @Test
    fun eachTabOfTheBottomBarShowsItsScreen() {
        val activity = launch()
        val bar = activity.navigationBinding.navigationView
        // The titles are compared as one ordered list, so a reordered, missing or extra item
        // fails.
        assertEquals(listOf("Home", "Search", "Wishlist", "Basket", "Account"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals(R.id.bottom_bar_home, bar.selectedItemId)
        assertTrue(activity.shownFragment() is HomeFragment)

        // Each entry holds a menu item id, the fragment class expected on screen and the
        // destination id expected in the nav controller. Search and cart only need some Fragment,
        // and Home comes last so the loop also checks the way back.
        val tabs = listOf(
            Triple(R.id.bottom_bar_search, Fragment::class.java, R.id.search_tab_root),
            Triple(R.id.bottom_bar_wishlist, WishListFragment::class.java, R.id.wishlist_tab_root),
            Triple(R.id.bottom_bar_cart, Fragment::class.java, R.id.cart_tab_root),
            Triple(R.id.bottom_bar_account, AccountFragment::class.java, R.id.account_tab_root),
            Triple(R.id.bottom_bar_home, HomeFragment::class.java, R.id.mainFragment),
        )
        for ((item, screen, root) in tabs) {
            activity.findViewById<android.view.View>(item).performClick()
            activity.settle()
            assertEquals(item, bar.selectedItemId)
            // The message names the shown fragment and the item, so a failure shows which tab went
            // wrong.
            assertTrue("${activity.shownFragment()} for $item", screen.isInstance(activity.shownFragment()))
            assertEquals(root, activity.navController!!.currentDestination!!.id)
        }
        // Back on a tab's root leads Home (its item selected); Home's toolbar, a tab's root, has no up arrow.
        activity.findViewById<android.view.View>(R.id.bottom_bar_search).performClick()
        activity.settle()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.settle()
        assertEquals(R.id.bottom_bar_home, bar.selectedItemId)
        assertEquals(null, (activity.shownFragment() as HomeFragment).getToolbar()!!.navigationIcon)
    }

    @Test
    fun tabsDoNotPileUpSoBackOnHomeLeavesTheApp() {
        val activity = launch()
        // Account and then Search are opened; if tabs stacked, the first Back would return to
        // Account instead of Home.
        for (item in listOf(R.id.bottom_bar_account, R.id.bottom_bar_search)) activity.findViewById<android.view.View>(item).performClick().also { activity.settle() }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.settle()
        assertTrue("${activity.shownFragment()}", activity.shownFragment() is HomeFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        // The second Back, pressed on Home, finishes the activity, and isFinishing is checked
        // without settling.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTurnToLandscapeShowsTheAccountTabAgainAndTheBarAndBackGoOnFromIt() {
        launch().findViewById<android.view.View>(R.id.bottom_bar_account).performClick()
        // Adds the landscape qualifier, so the recreated activity gets a landscape configuration.
        RuntimeEnvironment.setQualifiers("+land")
        // recreate destroys the activity and builds a new one from its saved state, and that state
        // has to bring back the Account tab.
        val activity = controller.recreate().get().apply { settle() }
        assertTrue("${activity.shownFragment()}", activity.shownFragment() is AccountFragment)
        assertEquals(R.id.account_tab_root, activity.navController!!.currentDestination?.id)
        assertEquals(R.id.bottom_bar_account, activity.navigationBinding.navigationView.selectedItemId)
        activity.findViewById<android.view.View>(R.id.bottom_bar_wishlist).performClick()
        activity.settle()
        assertTrue("${activity.shownFragment()}", activity.shownFragment() is WishListFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.settle()
        assertTrue("${activity.shownFragment()}", activity.shownFragment() is HomeFragment)
    }

    @Test
    fun aWishListDeepLinkOpensTheWishListTab() {
        // The view intent carries the wish list link and is pointed explicitly at MainActivity.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/wishlist?skus=1,2")).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // The link is mapped on the default dispatcher: wait for it, then for the navigation.
        repeat(1000) { if (activity.shownFragment() !is WishListFragment) { Thread.sleep(20); activity.settle() } }
        assertEquals(R.id.bottom_bar_wishlist, activity.navigationBinding.navigationView.selectedItemId)
        assertTrue(activity.shownFragment() is WishListFragment)
    }

    @Test
    fun anAccountIdentifierOpensTheLoginWithItFilledIn() {
        val activity = launch()
        // Sets the identifier directly on the activity's view model, with LoginOrigin.ACCOUNT as
        // its origin.
        activity.viewModel.setAccountIdentifier(AccountIdentifier.parse("anna@example.org")!!, LoginOrigin.ACCOUNT)
        // The identifier is mapped on the default dispatcher: wait for it, then for the navigation.
        repeat(1000) { if (activity.shownFragment() !is LoginFragment) { Thread.sleep(20); activity.settle() } }
        val login = activity.shownFragment() as LoginFragment
        // The login fragment's arguments carry the identifier under the customerIdentifierNavArgs
        // key, exactly as it was given.
        assertEquals("anna@example.org", login.requireArguments().getParcelable<CustomerIdentifierNavArgs>("customerIdentifierNavArgs")!!.identifier)
        activity.finish()
    }
}
