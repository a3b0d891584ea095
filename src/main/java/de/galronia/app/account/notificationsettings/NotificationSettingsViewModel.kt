/*
 * Holds the notification settings screen state and applies toggles for general and wishlist
 * notifications. Every change becomes a NotificationSettingsUiStateTarget sent into a channel. One
 * coroutine, started in init, drains that channel into the reducer, which folds each target into
 * uiState. Toggles persist the new value through their use case before sending their target.
 * Failures inside the fetch and tracking helpers are logged and replaced with defaults instead of
 * being thrown.
 */
package de.galronia.app.account.notificationsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.urbanairship.UAirship
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer.NotificationSettingsUiStateTarget
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.factory2.ApplicationRepositoryOwner
import app.factory2.ApplicationRepositoryRef
import app.wishlist.usecase.NotificationPreferencesProvider

class NotificationSettingsViewModel internal constructor(
    private val getIsUserRedirectToNotificationSettingsUseCase: ApplicationRepositoryRef,
    private val setIsUserRedirectToNotificationSettingsUseCase: ApplicationRepositoryOwner,
    private val trackInteractionEventUseCase: TrackInteractionEventUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val notificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer: NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer,
    private val setAreWishlistNotificationsEnabledUseCase: NotificationPreferencesProvider,
    private val setAreNotificationsEnabledUseCase: SetAreNotificationsEnabledUseCase
) : ViewModel() {
    /**
     * Rendezvous channel: send suspends until the collector started in init takes the target, so
     * targets are reduced one at a time in the order they arrive.
     */
    private val uiStateTargetChannel = Channel<NotificationSettingsUiStateTarget>()
    private val uiStateTargetFlow = uiStateTargetChannel.receiveAsFlow()

    private val uiEventChannel = Channel<NotificationSettingsUiEvent>()
    val uiEventFlow = uiEventChannel.receiveAsFlow()

    /**
     * Starts at Initial, and each target replaces the value with the reducer's result.
     */
    private val mutableUiState = MutableStateFlow<NotificationSettingsUiState>(NotificationSettingsUiState.Initial)
    val uiState = mutableUiState.asStateFlow()

    init {
        // Launched first so that the wishlist target sent next finds a running collector instead
        // of waiting for one.
        initializeNotificationSettingsCompleteUiStateProcessing()
        getInitialWishlistNotificationStatus()
    }

    fun trackScreen() {
        // Runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            trackScreenUseCase.execute(Screen.NotificationSettings)
        }
    }

    /**
     * Called from onResume with the OS permission. It persists the value, reads the redirect flag
     * and sends both in one target. For example, if the user opened app settings from this screen,
     * the flag reads true. Returning with the permission granted then sends
     * GeneralNotificationPermission(true, true), clears the flag and tracks
     * GeneralNotificationToggle(true). On an ordinary resume the flag reads false, so only the
     * target is sent.
     */
    fun onGeneralNotificationPermissionToggled(isEnabled: Boolean) {
        viewModelScope.launch {
            setAreNotificationsEnabledUseCase.execute(isEnabled)
            val isUserRedirected = fetchIsUserRedirectedToNotificationSettings()
            uiStateTargetChannel.send(
                NotificationSettingsUiStateTarget.GeneralNotificationPermission(
                    isEnabled = isEnabled,
                    isUserRedirected = isUserRedirected,
                )
            )
            if (isUserRedirected) {
                // Clearing the flag means a later resume does not track again unless the flag is
                // set again.
                setIsUserRedirectedToNotificationSettings(false)
                track(InteractionTrackingEvent.GeneralNotificationToggle(isEnabled = isEnabled))
            }
        }
    }

    /**
     * Reads the wishlist state from the Airship subscription lists and sends it as a target.
     * Called from init and on Reload.
     */
    fun getInitialWishlistNotificationStatus() {
        viewModelScope.launch {
            val isWishlistNotificationEnabled = fetchIsWishlistNotificationEnabled()
            uiStateTargetChannel.send(NotificationSettingsUiStateTarget.WishlistNotificationPermission(isWishlistNotificationEnabled))
        }
    }

    /**
     * Persists first, then tracks, then updates the UI. Because track logs its own errors, a
     * tracking failure does not stop the target from being sent.
     */
    fun onWishlistNotificationPermissionToggled(isEnabled: Boolean) {
        viewModelScope.launch {
            setAreWishlistNotificationsEnabledUseCase.execute(isEnabled)
            track(InteractionTrackingEvent.WishlistNotificationToggle(isEnabled = isEnabled))
            uiStateTargetChannel.send(NotificationSettingsUiStateTarget.WishlistNotificationPermission(isEnabled))
        }
    }

    /**
     * Returns at once. The write runs in its own coroutine, so a read launched right after it is
     * not ordered against it.
     */
    fun setIsUserRedirectedToNotificationSettings(isUserRedirected: Boolean) {
        viewModelScope.launch {
            // the application repository's setter of the redirect flag (shrunk name)
            setIsUserRedirectToNotificationSettingsUseCase.applicationRepository.setConsentGiven(isUserRedirected)
        }
    }

    /**
     * A single collector for the whole view model lifetime; collect suspends until viewModelScope
     * is cancelled.
     */
    private fun initializeNotificationSettingsCompleteUiStateProcessing() {
        viewModelScope.launch {
            uiStateTargetFlow.collect { target -> updateNotificationSettingsUiState(target) }
        }
    }

    /**
     * The wishlist toggle counts as enabled only when the fetched subscription lists contain the
     * key "wishlist_subscription_list". A failed fetch, a null result or a failed lookup is logged
     * and then treated as not enabled (false).
     */
    private suspend fun fetchIsWishlistNotificationEnabled(): Boolean {
        // A cancellation of this coroutine is rethrown instead of being treated as a failure
        val subscriptionListsResult = try {
            Result.success(UAirship.shared().contact.fetchSubscriptionLists())
        } catch (error: Throwable) {
            // ensureActive throws only if this coroutine itself is cancelled. A
            // CancellationException raised while the coroutine is still active stays an ordinary
            // failure.
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(error)
        }
        val subscriptionLists = if (subscriptionListsResult.isSuccess) {
            try {
                // getOrNull unwraps the fetched value, and requireNotNull turns a missing value
                // into an IllegalArgumentException that lands in the failure branch.
                Result.success(requireNotNull(subscriptionListsResult.getOrThrow().getOrNull()))
            } catch (error: Throwable) {
                if (error is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(error)
            }
        } else {
            val error = subscriptionListsResult.exceptionOrNull()
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        // Only the presence of the key is checked; the value stored under it is ignored. For
        // example, keys {"wishlist_subscription_list", "news"} give true, and an empty map gives
        // false.
        val isWishlistNotificationEnabled = if (subscriptionLists.isSuccess) {
            try {
                Result.success(subscriptionLists.getOrThrow().containsKey("wishlist_subscription_list"))
            } catch (error: Throwable) {
                if (error is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(error)
            }
        } else {
            val error = subscriptionLists.exceptionOrNull()
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        }
        // Only the last stage's Result is logged. An earlier failure reaches it unchanged through
        // the else branches, so it is logged once, here.
        isWishlistNotificationEnabled.onFailure { error ->
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(error, "Failed to fetch subscription list")
        }
        if (isWishlistNotificationEnabled.exceptionOrNull() is CancellationException) currentCoroutineContext().ensureActive()
        // getOrDefault maps every remaining failure to false, so callers always receive a Boolean.
        return isWishlistNotificationEnabled.getOrDefault(false)
    }

    /**
     * Reads the redirect flag through isConsentRevoked on the application repository. A thrown
     * error is logged and read as false, so no toggle is tracked.
     */
    private suspend fun fetchIsUserRedirectedToNotificationSettings(): Boolean {
        val isUserRedirected = try {
            Result.success(getIsUserRedirectToNotificationSettingsUseCase.applicationRepository.isConsentRevoked())
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(error)
        }
        return isUserRedirected
            .onFailure { error ->
                if (error is CancellationException) currentCoroutineContext().ensureActive()
                Logger.e(error, "Couldn't get user redirect status")
            }
            .getOrElse { error ->
                if (error is CancellationException) currentCoroutineContext().ensureActive()
                false
            }
    }

    private suspend fun updateNotificationSettingsUiState(target: NotificationSettingsUiStateTarget) {
        // the targets come one at a time from the single collector, so reading then writing is safe
        mutableUiState.value =
            notificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer.reduce(mutableUiState.value, target)
    }

    /**
     * Wraps the tracking call so that failures are logged with the event and never thrown to the
     * caller. Callers go on with their next step either way.
     */
    private suspend fun track(event: InteractionTrackingEvent) {
        val result = try {
            trackInteractionEventUseCase.execute(event)
            Result.success(Unit)
        } catch (error: Throwable) {
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(error)
        }
        result.onFailure { error ->
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(error, "Failed to track interaction event $event")
        }
    }

}
