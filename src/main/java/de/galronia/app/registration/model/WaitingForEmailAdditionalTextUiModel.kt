/*
 * Offers two fixed variants of the extra text on the waiting-for-email screen, a numbered two-item
 * list or a single paragraph. Both are singletons that hold only constant resource ids, so the UI
 * only switches on which object it received.
 */
package de.galronia.app.registration.model

import de.galronia.app.R

import androidx.annotation.StringRes
import kotlinx.collections.immutable.persistentListOf

sealed class WaitingForEmailAdditionalTextUiModel {

    data object WithTextListUiModel : WaitingForEmailAdditionalTextUiModel() {

        /**
         * bulletNumber and isLast are set by hand, so they must be kept in step when items are
         * added or reordered. For example, a third item needs bulletNumber 3 and isLast true, and
         * the second item's isLast must change to false.
         */
        val paragraphItems = persistentListOf(
            ParagraphItem(
                bulletNumber = 1,
                textId = R.string.login_register_waiting_for_email_text_list_first_item,
                isLast = false
            ),
            ParagraphItem(
                bulletNumber = 2,
                textId = R.string.login_register_waiting_for_email_text_list_second_item,
                isLast = true
            )
        )

        data class ParagraphItem(
            val bulletNumber: Int,
            val textId: Int,
            val isLast: Boolean
        )
    }

    data object WithSingleTextUiModel : WaitingForEmailAdditionalTextUiModel() {

        @StringRes
        val textResourceId: Int = R.string.login_register_waiting_for_email_single_text
    }
}
