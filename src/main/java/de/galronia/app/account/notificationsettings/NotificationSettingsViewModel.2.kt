package de.galronia.app.account.notificationsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.urbanairship.UAirship
import com.urbanairship.contacts.Scope
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiModel
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer.NotificationSettingsUiStateTarget
import de.galronia.app.domain.notifications.usecase.GetIsUserRedirectedToNotificationSettingsUseCase
import de.galronia.app.domain.notifications.usecase.GetIsWishlistNotificationEnabledUseCase
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionUseCase
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import gt.a_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import redirect.SetIsUserRedirectToNotificationSettingsUseCase
import wishlist.SetAreWishlistNotificationsEnabledUseCase
import yb.f_2
import yb.l_2
import java.util.concurrent.CancellationException

class NotificationSettingsViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackInteractionUseCase: TrackInteractionUseCase,
    private val setAreNotificationsEnabledUseCase: SetAreNotificationsEnabledUseCase,
    private val setAreWishlistNotificationsEnabledUseCase: SetAreWishlistNotificationsEnabledUseCase,
    private val getIsWishlistNotificationEnabledUseCase: GetIsWishlistNotificationEnabledUseCase,
    private val setIsUserRedirectToNotificationSettingsUseCase: SetIsUserRedirectToNotificationSettingsUseCase,
    private val getIsUserRedirectedToNotificationSettingsUseCase: GetIsUserRedirectedToNotificationSettingsUseCase,
    private val notificationSettingsUiStateTargetToUiStateReducer: NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer,
) : ViewModel() {

    /**
     * Conflated, so send never suspends and a new value replaces an unread one. The combined state
     * only ever sees the latest toggle.
     */
    private val generalNotificationEnabledChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each value to one collector only. The combine below is the sole consumer
     * of both channels.
     */
    private val generalNotificationEnabledFlow = generalNotificationEnabledChannel.receiveAsFlow()
    private val wishlistNotificationEnabledChannel = Channel<Boolean>(Channel.CONFLATED)
    private val wishlistNotificationEnabledFlow = wishlistNotificationEnabledChannel.receiveAsFlow()
    private val mutableUiState = MutableStateFlow<NotificationSettingsUiState>(NotificationSettingsUiState.Loading)

    /**
     * The combine collector is launched before the initial wishlist fetch can send its value.
     */
    init {
        initializeNotificationSettingsCompleteUiStateProcessing()
        getInitialWishlistNotificationStatus()
        trackScreen()
    }

    private fun initializeNotificationSettingsCompleteUiStateProcessing() {
        viewModelScope.launch {
            // combine emits only after both flows have produced at least one value. Until then the
            // state stays whatever the reducer or the initial Loading set.
            combine(generalNotificationEnabledFlow, wishlistNotificationEnabledFlow) { isGeneralEnabled: Boolean, isWishlistEnabled: Boolean ->
                NotificationSettingsUiState.Complete(
                    model = NotificationSettingsUiModel(
                        isGeneralNotificationEnabled = isGeneralEnabled,
                        isWishlistNotificationEnabled = isWishlistEnabled,
                    )
                )
            }
                .collect { complete -> mutableUiState.value = complete }
        }
    }

    private fun getInitialWishlistNotificationStatus() {
        viewModelScope.launch {
            val isWishlistNotificationEnabled: Boolean = try {
                fetchIsWishlistNotificationEnabled()
            } catch (t: Throwable) {
                // Cancelling this coroutine rethrows here, so the scope's cancellation is not
                // logged or turned into Error. A CancellationException from elsewhere, while the
                // job is still active, falls through and is handled like any failure.
                if (t is CancellationException) {
                    ensureActive()
                }
                a_2.a.e(t, "Failed to getInitialWishlistNotificationStatus")
                updateNotificationSettingsUiState(NotificationSettingsUiStateTarget.Error)
                return@launch
            }

            wishlistNotificationEnabledChannel.send(isWishlistNotificationEnabled)
        }
    }

    fun onGeneralNotificationPermissionToggled(isActivated: Boolean) {
        viewModelScope.launch {
            try {
                // The new value is sent before the use case runs, so the UI reflects the toggle
                // even if the use case then throws and Error is set.
                generalNotificationEnabledChannel.send(isActivated)

                setAreNotificationsEnabledUseCase.execute(isActivated)

                val isUserRedirected = fetchIsUserRedirectedToNotificationSettings()

                // The redirect flag is cleared and the toggle tracked only when the user arrived
                // through the redirect. Toggles made directly on this screen are not tracked here.
                if (isUserRedirected) {
                    // This runs in its own coroutine. A failure there is only logged and never
                    // sets Error.
                    setIsUserRedirectedToNotificationSettings(false)

                    track(
                        InteractionTrackingEvent.GeneralNotificationToggle(
                            isEnabled = isActivated
                        )
                    )
                }
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    ensureActive()
                }
                a_2.a.e(t, "onGeneralNotificationPermissionToggled failed")
                updateNotificationSettingsUiState(NotificationSettingsUiStateTarget.Error)
            }
        }
    }

    fun onWishlistNotificationPermissionToggled(isActivated: Boolean) {
        viewModelScope.launch {
            val isWishlistNotificationActivated: Boolean = try {
                // Loading covers the subscription change until the re-read status comes back.
                updateNotificationSettingsUiState(NotificationSettingsUiStateTarget.Loading)

                // Subscribe or unsubscribe the contact from the wishlist subscription list
                val scope = Scope.APP
                val contact = UAirship.shared().contact
                val namedUser = contact.j
                val operationsEditor = f_2(contact, namedUser)
                val addedTags = operationsEditor.a

                if (isActivated) {
                    operationsEditor.b("wishlist_subscription_list", scope)
                } else {
                    operationsEditor.c("wishlist_subscription_list", scope)
                }

                operationsEditor.a(l_2.b(addedTags))

                // The status is read back instead of trusting isActivated. Both the tracked value
                // and the UI use what the use case reports after the change.
                fetchIsWishlistNotificationEnabled()
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    ensureActive()
                }
                a_2.a.e(t, "onWishlistNotificationPermissionToggled failed")
                updateNotificationSettingsUiState(NotificationSettingsUiStateTarget.Error)
                return@launch
            }

            track(
                InteractionTrackingEvent.WishlistNotificationToggle(
                    isEnabled = isWishlistNotificationActivated
                )
            )

            // The value is persisted only after it is sent to the UI. A failure in this last call
            // is not caught by the try above.
            wishlistNotificationEnabledChannel.send(isWishlistNotificationActivated)

            setAreWishlistNotificationsEnabledUseCase.repository.setAreWishlistNotificationsEnabled(isWishlistNotificationActivated)
        }
    }

    private fun setIsUserRedirectedToNotificationSettings(isFinished: Boolean) {
        viewModelScope.launch {
            try {
                setIsUserRedirectToNotificationSettingsUseCase.repository.setIsUserRedirectedToNotificationSettings(isFinished)
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    ensureActive()
                }
                a_2.a.e(t, "Couldn't set user redirect status")
            }
        }
    }

    private fun trackScreen() {
        viewModelScope.launch {
            try {
                trackScreenUseCase.execute(Screen.NotificationSettings)
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    ensureActive()
                }
                a_2.a.e(t, "Could not track NotificationSettings screen")
            }
        }
    }

    private suspend fun fetchIsWishlistNotificationEnabled(): Boolean =
        getIsWishlistNotificationEnabledUseCase.execute()

    private suspend fun fetchIsUserRedirectedToNotificationSettings(): Boolean =
        getIsUserRedirectedToNotificationSettingsUseCase.execute()

    private suspend fun updateNotificationSettingsUiState(target: NotificationSettingsUiStateTarget) {
        // update retries on concurrent writes, so the reducer may run more than once for one call
        // and must not have side effects.
        mutableUiState.update { uiState -> notificationSettingsUiStateTargetToUiStateReducer(uiState, target) }
    }

    private suspend fun track(event: InteractionTrackingEvent) {
        trackInteractionUseCase.execute(event)
    }
}
