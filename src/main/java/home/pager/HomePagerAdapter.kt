package home.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.home.model.HomeTabType

/**
 * The home screen's pages, one a [HomeTabType] in position order: Shop, Stream, Live TV and
 * Categories. FragmentStateAdapter tags each page "f" plus its position, which HomeFragment uses
 * to find a page.
 */
class HomePagerAdapter(val homeFragment: HomeFragment) : FragmentStateAdapter(homeFragment) {

    override fun getItemCount(): Int = PAGE_COUNT

    /**
     * The pages' screens: dynamic content (the dashboard: no page named), streams feed, live TV and
     * categories.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        HomeTabType.Shop.position -> DynamicContentFragment().apply { arguments = bundleOf("pageName" to null) }
        HomeTabType.Categories.position -> CategoriesFragment()
        HomeTabType.LiveTv.Main.position -> de.galronia.app.livetv.LiveTvFragment()
        HomeTabType.Stream.position -> de.galronia.app.zenvivel.feed.StreamsFeedFragment()
        else -> Fragment()
    }

    private companion object {
        val PAGE_COUNT = HomeTabType.Categories.position + 1
    }
}
