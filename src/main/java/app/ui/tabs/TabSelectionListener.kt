package app.ui.tabs

import com.google.android.material.tabs.TabLayout

/**
 * Implementation of [TabLayout.d_2]
 * with tab selection callback.
 */
class TabSelectionListener(
    val onSelected: ((TabLayout.g_2) -> Unit)? = null,
) : TabLayout.d_2 {

    /**
     * Only a forwards the tab to onSelected; a null tab or a null callback does nothing.
     */
    override fun a(tab: TabLayout.g_2?) {
        tab?.let { onSelected?.invoke(it) }
    }

    /**
     * b and c ignore their tab.
     */
    override fun b(tab: TabLayout.g_2?) = Unit
    override fun c(tab: TabLayout.g_2?) = Unit
}
