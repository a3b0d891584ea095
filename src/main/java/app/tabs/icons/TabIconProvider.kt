/*
 * Gives fragments a helper that fills the tabs of a TabLayout with custom icon views. setTabIcons
 * picks one icon per tab by position: home, categories and more for the first three tabs, and none
 * after that. For each tab with an icon, it inflates a navigation item layout against the
 * fragment's root view and sets the image and a matching content description. It must run once the
 * fragment's view exists, because the inflation needs that view as a ViewGroup.
 */
package app.tabs.icons

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import de.galronia.app.R

interface TabIconProvider {

    fun Fragment.setTabIcons(tabLayout: TabLayout) {
        val tabIcons = List(tabLayout.tabCount) { index ->
            when (index) {
                0 -> R.drawable.ic_navigation_home
                1 -> R.drawable.ic_navigation_categories
                2 -> R.drawable.ic_navigation_more
                else -> null
            }
        }
        for (i in tabIcons.indices) {
            // Tabs at index 3 or higher get null and are skipped, keeping whatever view they
            // already had.
            val tabIcon = tabIcons[i] ?: continue
            tabLayout.getTabAt(i)?.let { tab ->
                val inflater = view as? ViewGroup
                tab.customView = inflater?.let { parent ->
                    if (tabIcon == R.drawable.ic_navigation_more || tabIcon == R.drawable.ic_navigation_home || tabIcon == R.drawable.ic_navigation_categories)
                        // Passing the root with attachToRoot false takes layout params from it
                        // without adding the view to it.
                        layoutInflater.inflate(R.layout.layout_navigation_item_regular, parent, false)
                    else
                        layoutInflater.inflate(R.layout.layout_navigation_item_wishlist, parent, false)
                }?.apply {
                    findViewById<ImageView>(R.id.imageViewNavigationIcon)?.apply {
                        setImageResource(tabIcon)
                        // The home icon falls to the else branch.
                        contentDescription = when (tabIcon) {
                            R.drawable.ic_navigation_more -> context.getString(R.string.navigation_label_more)
                            R.drawable.ic_navigation_categories -> context.getString(R.string.navigation_label_categories)
                            else -> context.getString(R.string.navigation_label_home)
                        }
                    }
                }
            }
        }
    }
}
