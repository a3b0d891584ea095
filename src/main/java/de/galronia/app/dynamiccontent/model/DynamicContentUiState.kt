/*
 * Models a dynamic content screen as one of three states: loading, a complete set of element
 * states with a promotion bar flag, or an error that supplies its own icon and message resources.
 */
package de.galronia.app.dynamiccontent.model

import de.galronia.app.R
import kotlinx.collections.immutable.ImmutableList

sealed class DynamicContentUiState {
    data object Loading : DynamicContentUiState()
    data class Complete(
        val downloadsDynamicContentElementUiState: DynamicContentElementUiState.Downloads,
        val uiElementUiStates: ImmutableList<DynamicContentElementUiState>,
        val isPromotionBarBottomSheetDisplayed: Boolean
    ) : DynamicContentUiState()

    sealed class Error : DynamicContentUiState() {
        /**
         * Each error variant returns fixed resource ids from its own constants, so callers can
         * render any Error without checking its subtype.
         */
        abstract fun getIconRes(): Int

        abstract fun getMessageRes(): Int

        data object Connection : Error() {

            override fun getIconRes(): Int = ICON_RES

            override fun getMessageRes(): Int = MESSAGE_RES

            const val MESSAGE_RES = R.string.error_connection
            const val ICON_RES = R.drawable.ic_no_wifi
        }

        data object Unknown : Error() {

            override fun getIconRes(): Int = ICON_RES

            override fun getMessageRes(): Int = MESSAGE_RES

            const val MESSAGE_RES = R.string.error_something_went_wrong
            const val ICON_RES = R.drawable.ic_error_general
        }
    }
}
