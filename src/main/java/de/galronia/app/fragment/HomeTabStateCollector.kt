/*
 * Receives HomeTabState values from a flow and switches HomeFragment to the tab of each state's
 * destination. For deeplinks whose live-TV origin is ACCOUNT, it first runs the c_2 chain on the
 * fragment, handing it ACCOUNT under the key "liveTvNavigationOrigin".
 */
package de.galronia.app.fragment

import S3.c_2
import de.galronia.app.model.HomeTabDestination
import de.galronia.app.model.HomeTabState
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin
import kotlinx.coroutines.flow.FlowCollector

class HomeTabStateCollector<T>(private val homeFragment: HomeFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is only nominal: every emitted value must be a HomeTabState, or this cast throws
        // ClassCastException.
        val homeTabState = value as HomeTabState
        when (val destination: HomeTabDestination = homeTabState.tabDestination) {
            is HomeTabDestination.Initial,
            is HomeTabDestination.Cohort,
            -> {
            }

            is HomeTabDestination.Deeplink -> {
                if (destination.liveTvNavigationOrigin == LiveTvNavigationOrigin.ACCOUNT) {
                    // The safe calls end the chain without effect when g() or c() returns null.
                    c_2
                        .a(
                            homeFragment,
                        ).b
                        .g()
                        ?.c()
                        ?.c(LiveTvNavigationOrigin.ACCOUNT, "liveTvNavigationOrigin")
                }
            }
        }

        // This runs for every destination, including Initial and Cohort, and always after the
        // origin step above.
        val tabType = homeTabState.tabDestination.tabType
        homeFragment.switchToTab(tabType)
    }
}
