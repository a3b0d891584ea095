/*
 * Two kinds of category tile share one shape: id, name, icon, path and optional tracking data.
 * Dynamic takes its path and drawable from the constructor. SalesCampaign fixes its path, title,
 * subtitle and drawable as constants, so only its id, name and tracking data vary.
 */
package de.galronia.app.categories.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.galronia.app.R

sealed class CategoryUiModel {
    abstract val id: Long
    abstract val name: String
    abstract val iconResId: Int
    abstract val path: String
    abstract val serializedTrackingInfo: String?

    data class Dynamic(
        override val id: Long,
        override val name: String,
        override val path: String,
        @DrawableRes private val drawableResource: Int,
        override val serializedTrackingInfo: String?,
    ) : CategoryUiModel() {

        // Exposes the private constructor drawable through the shared icon property.
        override val iconResId: Int
            get() = drawableResource
    }

    data class SalesCampaign(
        override val id: Long,
        override val name: String,
        override val serializedTrackingInfo: String?,
    ) : CategoryUiModel() {

        /**
         * These body properties are outside the primary constructor, so equals, hashCode and copy
         * ignore them and compare only id, name and tracking info.
         */
        @StringRes
        val titleResId = R.string.categories_screen_items_screen_root_category_sale_alle_title

        @StringRes
        val subtitleResId = R.string.categories_screen_items_screen_root_category_sale_alle_subtitle

        // Path of the special "sale" root category
        override val path = "sale-alle-angebote-entdecken"

        @DrawableRes
        val drawableResource = R.drawable.sales_campaign_special_category

        /**
         * Every SalesCampaign returns the same sale drawable.
         */
        override val iconResId: Int
            get() = drawableResource
    }
}
