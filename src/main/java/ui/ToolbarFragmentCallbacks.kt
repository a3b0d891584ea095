/*
 * Lifecycle callbacks that set up the activity's toolbar and back handling from the fragments it
 * shows. When a fragment that implements ToolbarProvider resumes, its toolbar becomes the support
 * action bar. Inside MainActivity that toolbar is also wired to the navigation controller. It then
 * gets its up button, its title or up icon, and its subtitle. When a fragment's view is created
 * inside MainActivity, a HomeTabBackCallback tied to that view's lifecycle is registered. It is
 * enabled only for the companion's top-level tab fragments, so back on those returns to the Home
 * tab.
 */
package ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.basket.BasketFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.search.tab.SearchTabFragment
import de.galronia.app.wishlist.WishListFragment

class ToolbarFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        val toolbarProvider = fragment as? ToolbarProvider ?: return
        val activity = fragment.requireActivity() as? AppCompatActivity ?: return
        val toolbar = toolbarProvider.getToolbar() ?: return

        val primaryFragment = fragmentManager.primaryNavigationFragment
        // With no primary navigation fragment the size is 0. For example, at a tab's root with 0
        // entries the back button stays hidden even when showBackButton returns true.
        val backStackSize = primaryFragment?.childFragmentManager?.backStackEntryCount ?: 0
        val shouldShowBackBtn = backStackSize > 0 && toolbarProvider.showBackButton()

        // Must come before the supportActionBar block below, which configures the action bar made
        // from this toolbar.
        activity.setSupportActionBar(toolbar)

        if (activity is MainActivity) {
            val navHostParentFragment = fragment.parentFragment
            // When the parent is a NavHostFragment, the controller found from its parent is used, falling back
            // to the fragment's own controller.
            val navController = if (navHostParentFragment is NavHostFragment) {
                navHostParentFragment.parentFragment?.findNavController() ?: fragment.findNavController()
            } else {
                fragment.findNavController()
            }

            // NavigationUI shows no up arrow on these destinations. This set includes
            // mainFragment, while the companion's set used for back handling lists four fragment
            // classes.
            val topLevelDestinations = setOf(
                R.id.searchTabFragment,
                R.id.basketFragment,
                R.id.sceneWishListFragment,
                R.id.accountFragment,
                R.id.mainFragment
            )

            val appBarConfiguration = AppBarConfiguration(topLevelDestinations)
            // NavigationUI updates the toolbar's title and navigation icon when the destination
            // changes. The up, title and subtitle settings below are applied after this call on
            // each resume.
            NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        }

        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(shouldShowBackBtn)
            toolbarProvider.getTitleResId()?.let { title ->
                // The checkout's screens name a drawable, their toolbar's up (close) icon; the others their title.
                if (fragment.resources.getResourceTypeName(title) == "drawable") setHomeAsUpIndicator(title) else setTitle(title)
            }
            // When the provider has no subtitle, the current subtitle is set again, which leaves
            // it unchanged.
            setSubtitle(toolbarProvider.getSubtitle() ?: subtitle)
        }
    }

    override fun onFragmentViewCreated(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstanceState: android.os.Bundle?
    ) {
        val activity = fragment.requireActivity() as? MainActivity ?: return
        val onBackPressedDispatcher = activity.onBackPressedDispatcher
        val lifecycleOwner = fragment.viewLifecycleOwner

        // The match is by exact class, so subclasses of the listed fragments get a disabled
        // callback.
        val isTopLevelDestination = fragment::class in topLevelFragments
        val callback = HomeTabBackCallback(activity, isTopLevelDestination)

        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed. The
        // dispatcher gives a back press to the most recently added enabled callback first.
        onBackPressedDispatcher.addCallback(lifecycleOwner, callback)
    }

    companion object {
        private val topLevelFragments = setOf(
            SearchTabFragment::class,
            BasketFragment::class,
            WishListFragment::class,
            AccountFragment::class
        )
    }
}
