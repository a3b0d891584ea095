package app.tracking6

import de.galronia.app.domain.tracking.screen.Screen

/**
 * Used to store metadata for tracking an internal promotion module
 *
 * @param title Indicates the module title
 * @param position Indicates the position of the module
 * @param originScreen Indicates the screen where the module is on
 * @param itemsCount Indicates the amount of items on the module
 *
 * @constructor create InternalPromotionModule with metadata
 */
data class InternalPromotionModule(
    val title: String?,
    val position: Int,
    val originScreen: Screen?,
    val itemsCount: Int,
)
