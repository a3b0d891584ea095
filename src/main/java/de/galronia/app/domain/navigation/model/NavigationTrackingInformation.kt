/*
 * Describes a navigation tap for tracking as a closed set of cases, each giving a text, a
 * navigation type, a destination type and an optional destination path. Most cases take only the
 * text and fix the other three values in their bodies, so choosing the case is what classifies the
 * tap. Category, Main and Filter instead accept a destination type and a path. Because the
 * hierarchy is sealed, a when over it can be exhaustive without an else branch.
 */
package de.galronia.app.domain.navigation.model

import de.galronia.app.domain.tvshow.model.TvChannel

sealed class NavigationTrackingInformation {

    abstract val text: String
    abstract val type: NavigationType
    abstract val destinationType: NavigationDestinationType
    abstract val destinationPath: String?

    sealed class QuickLink : NavigationTrackingInformation() {

        override val type: NavigationType = NavigationType.QUICK_LINK

        // Values fixed in a data class body stay out of equals, hashCode and toString, so two
        // TvProgram instances with the same text are equal.
        data class TvProgram(
                override val text: String
        ) : QuickLink() {

            override val destinationType: NavigationDestinationType = NavigationDestinationType.TV_PROGRAM_HSE
            override val destinationPath: String? = null
        }

        data class LiveTv(
                override val text: String
        ) : QuickLink() {

            override val destinationType: NavigationDestinationType = NavigationDestinationType.TV_LIVE_HSE
            override val destinationPath: String? = null
        }

        data class Categories(
                override val text: String
        ) : QuickLink() {

            override val destinationType: NavigationDestinationType = NavigationDestinationType.CATALOG_CATEGORY
            override val destinationPath: String? = null
        }

        data class LiveTvMessage(
                override val text: String
        ) : QuickLink() {

            override val destinationType: NavigationDestinationType = NavigationDestinationType.OVERLAY
            override val destinationPath: String? = null
        }
    }

    /**
     * Category has no default for the path, so callers must pass one, even if null, and it reports
     * MAIN just like Main.
     */
    data class Category(
            override val text: String,
            override val destinationPath: String?,
            override val destinationType: NavigationDestinationType
    ) : NavigationTrackingInformation() {

        override val type: NavigationType = NavigationType.MAIN
    }

    data class Main(
            override val text: String,
            override val destinationType: NavigationDestinationType,
            override val destinationPath: String? = null
    ) : NavigationTrackingInformation() {

        override val type: NavigationType = NavigationType.MAIN
    }

    /**
     * With the defaults, Filter("Sale") reports FILTER_CHIPS, CATALOG_CATEGORY and a null path.
     */
    data class Filter(
            override val text: String,
            override val destinationType: NavigationDestinationType = NavigationDestinationType.CATALOG_CATEGORY,
            override val destinationPath: String? = null
    ) : NavigationTrackingInformation() {

        override val type: NavigationType = NavigationType.FILTER_CHIPS
    }

    data class Brand(
            override val text: String
    ) : NavigationTrackingInformation() {

        override val type: NavigationType = NavigationType.BRAND_NAME
        override val destinationType: NavigationDestinationType = NavigationDestinationType.CATALOG_SEARCH

        override val destinationPath: String? = null
    }

    /**
     * Teaser, Posts and Tv each fix a null path for all their subtypes and leave the type and
     * destination type to the leaf classes.
     */
    sealed class Teaser : NavigationTrackingInformation() {

        override val destinationPath: String? = null

        data class NavigateToLiveShow(
                override val text: String
        ) : Teaser() {

            override val type: NavigationType = NavigationType.CTA_BUTTON
            override val destinationType: NavigationDestinationType = NavigationDestinationType.PLAYER
        }
    }

    sealed class Posts : NavigationTrackingInformation() {

        override val destinationPath: String? = null

        data class SeeAllClick(
                override val text: String
        ) : Posts() {

            override val type: NavigationType = NavigationType.CTA_BUTTON
            override val destinationType: NavigationDestinationType = NavigationDestinationType.POST_FEED
        }
    }

    sealed class Tv : NavigationTrackingInformation() {

        override val destinationPath: String? = null

        /**
         * Both Tv cases report TV_PROGRAM and TV, so only the extra field tells them apart, and
         * that field takes part in equality.
         */
        data class TvSchedule(
                val tvChannel: TvChannel,
                override val text: String
        ) : Tv() {

            override val type: NavigationType = NavigationType.TV_PROGRAM
            override val destinationType: NavigationDestinationType = NavigationDestinationType.TV
        }

        /**
         * Differs from QuickLink.LiveTv: it carries a program id and reports TV_PROGRAM instead of
         * QUICK_LINK.
         */
        data class LiveTv(
                val tvProgramId: Long,
                override val text: String
        ) : Tv() {

            override val type: NavigationType = NavigationType.TV_PROGRAM
            override val destinationType: NavigationDestinationType = NavigationDestinationType.TV
        }
    }
}
