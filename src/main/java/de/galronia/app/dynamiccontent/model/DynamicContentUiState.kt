package de.galronia.app.dynamiccontent.model

import kotlinx.collections.immutable.ImmutableList

sealed class DynamicContentUiState {
    data object Loading : DynamicContentUiState()
    /**
     * Complete holds the downloads element state apart from the other element states, plus whether
     * the promotion bar bottom sheet is shown.
     */
    data class Complete(
        val downloadsDynamicContentElementUiState: DynamicContentElementUiState.Downloads,
        val uiElementUiStates: ImmutableList<DynamicContentElementUiState>,
        val isPromotionBarBottomSheetDisplayed: Boolean
    ) : DynamicContentUiState()

    /**
     * Each error case supplies its own icon and message resource ids, so the error view need not
     * branch on the case.
     */
    sealed class Error : DynamicContentUiState() {
        abstract fun getIconRes(): Int

        abstract fun getMessageRes(): Int

        data object Connection : Error() {

            override fun getIconRes(): Int = ICON_RES

            override fun getMessageRes(): Int = MESSAGE_RES

            const val MESSAGE_RES = 2132017604
            const val ICON_RES = 2131231118
        }

        data object Unknown : Error() {

            override fun getIconRes(): Int = ICON_RES

            override fun getMessageRes(): Int = MESSAGE_RES

            const val MESSAGE_RES = 2132017611
            const val ICON_RES = 2131231165
        }
    }
}
