/*
 * Pairs a tab destination with whether cohort handling is already done.
 */
package de.galronia.app.model

data class HomeTabState(
    val tabDestination: HomeTabDestination,
    val isCohortHandled: Boolean
)
