/*
 * Each reduction first builds the next toggle model from the current state's model, or from both
 * toggles off when the state carries none, changing only the toggle the target names, and then
 * chooses the state kind. Which target kind started the load is kept in a mutable field of the
 * instance between calls, so one reducer instance has to see one screen's reductions in order for
 * the loading logic to work.
 */
package de.galronia.app.account.notificationsettings.reducer

import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiModel
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import de.galronia.app.domain.Reducer
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Used by NotificationSettingsViewModel: folds each target, the system
 * permission or the wish list subscription, into the screen's toggles. The first target of either
 * kind leaves the screen loading until the other is known; after that each target only moves its
 * own toggle.
 */
class NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer(
    defaultDispatcher: CoroutineDispatcher,
) : Reducer<NotificationSettingsUiState, NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer.NotificationSettingsUiStateTarget>(defaultDispatcher) {

    sealed class NotificationSettingsUiStateTarget {
        /**
         * isUserRedirected is not read by this reducer; only isEnabled reaches the model.
         */
        data class GeneralNotificationPermission(val isEnabled: Boolean, val isUserRedirected: Boolean) : NotificationSettingsUiStateTarget()
        data class WishlistNotificationPermission(val isEnabled: Boolean) : NotificationSettingsUiStateTarget()
    }

    /**
     * The exact class of the target that moved the state from Initial or RecoverableError into
     * Loading; null once the other kind has arrived.
     */
    private var loadingTargetClass: Class<out NotificationSettingsUiStateTarget>? = null

    override suspend fun doReduce(
        reducingEntity: NotificationSettingsUiState,
        input: NotificationSettingsUiStateTarget,
    ): NotificationSettingsUiState {
        // Only states that carry a model yield one here; Initial, Loading without a model or an
        // error give null.
        val known = (reducingEntity as? NotificationSettingsUiState.WithNotificationSettingsUiModel)?.notificationSettingsUiModel
        // Example: from Initial with WishlistNotificationPermission(true), the model becomes
        // general off, wishlist on.
        val model = (known ?: NotificationSettingsUiModel(isGeneralNotificationToggleEnabled = false, isWishlistNotificationToggleEnabled = false)).let {
            when (input) {
                is NotificationSettingsUiStateTarget.GeneralNotificationPermission -> it.copy(isGeneralNotificationToggleEnabled = input.isEnabled)
                is NotificationSettingsUiStateTarget.WishlistNotificationPermission -> it.copy(isWishlistNotificationToggleEnabled = input.isEnabled)
            }
        }
        // Trace: Initial plus General(true) gives Loading(general on) and remembers General;
        // another General stays Loading; then Wishlist(false) gives Complete and clears the field.
        return when (reducingEntity) {
            NotificationSettingsUiState.Initial, NotificationSettingsUiState.Error.RecoverableError -> {
                // Remembering the kind keeps a repeated target of the same kind from being taken
                // as the missing one.
                loadingTargetClass = input.javaClass
                NotificationSettingsUiState.Loading(model)
            }
            is NotificationSettingsUiState.Loading -> if (input.javaClass == loadingTargetClass) {
                // Same kind again: only its toggle moves, and the screen still waits for the other
                // kind.
                NotificationSettingsUiState.Loading(model)
            } else {
                loadingTargetClass = null
                // If the state is Loading while the field is null, no input class can match, so
                // any target completes at once.
                NotificationSettingsUiState.Complete(model)
            }
            else -> NotificationSettingsUiState.Complete(model)
        }
    }
}
