/*
 * Holds two fixed sets of spacing for the invoice detail screen, compact and non-compact, each
 * exposing Dp gaps plus spacedBy arrangements built from them; callers pick one object and read
 * its values.
 */
package de.galronia.app.account.invoice.model

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class InvoiceDetailScreenSpacingValues {
    abstract val sectionSpacing: Dp
    abstract val itemSpacing: Dp

    abstract val contentPadding: Arrangement.HorizontalOrVertical
    abstract val sectionPadding: Arrangement.HorizontalOrVertical

    data object Compact : InvoiceDetailScreenSpacingValues() {
        override val sectionSpacing: Dp = 0.dp
        /**
         * Item spacing reuses the section spacing, so both are 0.dp here and both arrangements
         * place children with no gap.
         */
        override val itemSpacing: Dp = sectionSpacing
        override val contentPadding: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(itemSpacing)
        override val sectionPadding: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(sectionSpacing)
    }

    data object NonCompact : InvoiceDetailScreenSpacingValues() {
        override val sectionSpacing: Dp = 24.dp
        override val itemSpacing: Dp = sectionSpacing

        /**
         * Both arrangements space children 8.dp apart, independent of the 24.dp used for
         * sectionSpacing and itemSpacing.
         */
        private val spacing = 8.dp
        override val contentPadding: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(spacing)
        override val sectionPadding: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(spacing)
    }
}
