/*
 * Closed, serializable set of home tab types, each exposing the index of the tab it belongs to.
 */
package de.galronia.app.home.model

import java.io.Serializable

sealed class HomeTabType : Serializable {

    data object Shop : HomeTabType() {
        override val position: Int = 0
    }

    data object Stream : HomeTabType() {
        override val position: Int = 1
    }

    sealed class LiveTv : HomeTabType() {
        /**
         * Final, so Schedule and Main both resolve to the same tab index.
         */
        final override val position: Int = 2

        data object Schedule : LiveTv()
        data object Main : LiveTv()
    }

    data object Categories : HomeTabType() {
        override val position: Int = 3
    }

    abstract val position: Int

}
