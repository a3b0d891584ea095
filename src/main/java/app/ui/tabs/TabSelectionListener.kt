package app.ui.tabs

import com.google.android.material.tabs.TabLayout

/**
 * Implementation of [TabLayout.OnTabSelectedListener]
 * with tab selection callback.
 */
class TabSelectionListener(
    val onSelected: ((TabLayout.Tab) -> Unit)? = null,
) : TabLayout.OnTabSelectedListener {

    /**
     * Only onTabSelected forwards the tab to onSelected; a null tab or a null callback does nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let { onSelected?.invoke(it) }
    }

    /**
     * onTabUnselected and onTabReselected ignore their tab.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
