/*
 * Models product badges as a sealed hierarchy in which every badge carries a background color
 * resource and a label that is either a ready string or a string resource id. resolveLabel
 * branches on those two subtypes, so callers get text without knowing the concrete badge. Because
 * both levels are sealed, that when needs no else branch, and a new direct subtype would have to
 * be added to it. Only SalesDriver is Parcelable and carries state; the other badges are stateless
 * objects.
 */
package de.galronia.app.common.product.model

import android.content.Context
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

import de.galronia.app.common.R

import kotlinx.parcelize.Parcelize

@Suppress("SealedClassImplementation")
@Immutable
sealed class BadgeUiModel {

    /**
     * Typed as a value class, so a label string id cannot be passed where a background color id is
     * expected.
     */
    abstract val backgroundResourceId: BackgroundResourceId

    @Immutable
    sealed class WithFormattedLabel : BadgeUiModel() {
        /**
         * Returned as is by resolveLabel, with no Context lookup.
         */
        abstract val label: String

        @Immutable
        @Parcelize
        @Suppress("unused")
        data class SalesDriver(
            override val label: String
        ) : WithFormattedLabel(), Parcelable {
            /**
             * Declared in the body rather than the constructor, so it is left out of equals,
             * hashCode and Parcel data; two SalesDriver instances with the same label compare
             * equal.
             */
            override val backgroundResourceId = BackgroundResourceId(R.color.blue1)
        }
    }

    @Immutable
    sealed class WithResourceId : BadgeUiModel() {
        /**
         * Turned into text only when resolveLabel calls Context.getString, so the shown string
         * comes from that Context's resources.
         */
        abstract val labelResourceId: LabelResourceId

        @Suppress("unused")
        @Immutable
        data object CurrentlyOnAir : WithResourceId() {
            override val labelResourceId = LabelResourceId(R.string.currently_on_air)
            override val backgroundResourceId = BackgroundResourceId(R.color.red1)
        }

        @Suppress("unused")
        @Immutable
        data object RecentlyOnAir : WithResourceId() {
            override val labelResourceId = LabelResourceId(R.string.recently_on_air)
            override val backgroundResourceId = BackgroundResourceId(R.color.orange2)
        }

        @Suppress("unused")
        @Immutable
        data object RenreZo : WithResourceId() {
            /**
             * Only this badge exposes an icon, and it is not on the base type, so callers must
             * check for RenreZo to read it.
             */
            @DrawableRes
            val iconResourceId: Int = R.drawable.ic_badge_fire_orange

            override val labelResourceId = LabelResourceId(R.string.stock_reminder)
            override val backgroundResourceId = BackgroundResourceId(R.color.orange1)
        }

        @Immutable
        data object FreeShipping : WithResourceId() {
            override val labelResourceId = LabelResourceId(R.string.free_shipping_content_desc)
            override val backgroundResourceId = BackgroundResourceId(R.color.orange1.let { R.color.green1 })
        }

        @Immutable
        data object SoldOut : WithResourceId() {
            override val labelResourceId = LabelResourceId(R.string.sold_out)
            override val backgroundResourceId = BackgroundResourceId(R.color.orange1)
        }
    }

    /** Color resource id of a badge background. */
    @JvmInline
    value class BackgroundResourceId(val value: Int)

    /** String resource id of a badge label. */
    @JvmInline
    value class LabelResourceId(val value: Int)

    companion object {
        /**
         * Declared as an extension inside the companion, so callers outside BadgeUiModel import it
         * through BadgeUiModel.Companion.
         */
        fun BadgeUiModel.resolveLabel(
            context: Context
        ): String = when (this) {
            is BadgeUiModel.WithFormattedLabel -> label
            is BadgeUiModel.WithResourceId -> context.getString(labelResourceId.value)
        }
    }
}
