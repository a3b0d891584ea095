/*
 * Holds per-page details, either a content page with id and title, the dashboard, or a titled
 * static page, each stamped with a date and device type.
 */
package de.galronia.app.domain.dynamiccontent.model

import java.util.Date

sealed class DynamicPageInfo {
    abstract val date: Date
    abstract val deviceType: DeviceType

    data class Default(
        val contentId: String,
        val title: String,
        override val date: Date,
        override val deviceType: DeviceType,
    ) : DynamicPageInfo()

    /**
     * Carries no page-specific fields, so two dashboards are equal exactly when date and device
     * type match.
     */
    data class Dashboard(
        override val date: Date,
        override val deviceType: DeviceType,
    ) : DynamicPageInfo()

    data class Static(
        val title: String,
        override val date: Date,
        override val deviceType: DeviceType,
    ) : DynamicPageInfo()
}
