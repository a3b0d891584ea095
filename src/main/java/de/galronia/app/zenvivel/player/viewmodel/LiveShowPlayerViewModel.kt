/*
 * Runs the player screen for a live show on top of the shared streaming player base class. Each
 * show update is routed by its state. A live show loads its playback URL. An upcoming show gets a
 * starting-soon state and a periodic refetch. A recorded show ends with its after-show curtain.
 * Player end and some errors fall back to the same refetch loop, which is cancelled when playback
 * starts, when the show is recorded, or when the view model is cleared. Voucher data from the
 * product list state feeds both the chat voucher flow and the voucher tracking events sent through
 * the voucher delegate.
 */
package de.galronia.app.zenvivel.player.viewmodel

import androidx.lifecycle.viewModelScope
import app.zenvivel.scheduler.FixedDelayScheduler
import app.zenvivel.scheduler.TimeoutScheduler
import common.ElapsedTimer
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatVoucher
import validation.ChatReactionValidator
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerErrorType
import com.ixbefen.corelib.player.model.PlayerEvent
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.model.VoucherTrackingInfo
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.voucher.delegate.VoucherEventHandlerDelegate
import de.galronia.app.zenvivel.voucher.model.VoucherUiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import productmapper.AppLabelMapper

class LiveShowPlayerViewModel(
    private val navigationParameter: StreamShowNavigationParameter,
    showFlowProvider: ShowFlowProvider,
    playerManager: PlayerManager,
    streamingShowProductsManager: StreamingShowProductsManager,
    playerElapsedTimeCalculator: ElapsedTimer,
    playerEventsTrackingManager: PlayerEventsTrackingManager,
    streamingShowStatisticsEventTrackingManager: StreamingShowStatisticsEventTrackingManager,
    heartBeatScheduler: TimeoutScheduler,
    streamingShowSharingUrlManager: StreamingShowSharingUrlManager,
    getIsConnectedToInternetFlowUseCase: usecase.GetIsConnectedToInternetFlowUseCase,
    componentNameToShareDestinationMapper: AppLabelMapper,
    isSeasonalContentInStreamsEnabledFlowProviderDelegate: IsSeasonalContentInStreamsEnabledFlowProviderDelegate,
    private val refreshShowScheduler: FixedDelayScheduler,
    private val voucherEventDelegate: VoucherEventHandlerDelegate
) : StreamingShowPlayerViewModel(
    showFlowProvider,
    navigationParameter,
    playerManager,
    playerEventsTrackingManager,
    streamingShowProductsManager,
    playerElapsedTimeCalculator,
    streamingShowStatisticsEventTrackingManager,
    heartBeatScheduler,
    streamingShowSharingUrlManager,
    getIsConnectedToInternetFlowUseCase,
    componentNameToShareDestinationMapper,
    isSeasonalContentInStreamsEnabledFlowProviderDelegate
) {

    /**
     * Emits a chat voucher only while the product list state is complete with a voucher. Every
     * other state, including incomplete ones, maps to null.
     */
    val chatVoucherFlow: Flow<ChatVoucher?> = streamingShowProductItemsUiStateFlow.map {
        when (it) {
            is StreamingShowProductItemsUiState.Complete.WithVoucher -> {
                val message = it.productListVoucherUiModel.voucherMessage
                val code = it.productListVoucherUiModel.voucherCode
                // the result of the check is not used
                ChatReactionValidator.validate(code)
                ChatVoucher(message, ChatReactionValidator(code))
            }
            else -> null
        }
    }

    /**
     * Re-exposes the voucher delegate's events unchanged, for the UI to collect.
     */
    val voucherState = voucherEventDelegate.events

    /**
     * Returns the current snapshot of the show state. A null result makes onEnded and onError
     * return early.
     */
    override fun getShow(): Show? = showStateFlow.value

    override fun onCleared() {
        super.onCleared()
        // Stops the periodic show refetch. It runs in viewModelScope and is started by
        // scheduleLiveShowRefresh.
        refreshShowScheduler.cancel()
    }

    override fun onEnded(event: PlayerEvent) {
        super.onEnded(event)
        // The elvis return means that with no show in the state, only the base class reacts to the
        // end event.
        handlePlayerError(event, getShow() ?: return)
    }

    override fun onShowUpdated(show: Show) {
        // A recorded show stops the refetch loop and switches to the ended state, using an empty
        // curtain URL when the show has none.
        when (show) {
            is Show.Live -> {
                playerManager.loadUrl(show.playbackUrl)
            }
            is Show.Upcoming -> {
                // Shows the starting-soon state and keeps refetching the show, so its later state
                // can be picked up.
                scheduleLiveShowRefresh(show)
            }
            is Show.Recorded -> {
                refreshShowScheduler.cancel()
                setUiState(
                    PlayerUiState.Ended(show.afterShowCurtainUrl.orEmpty())
                )
            }
        }
    }

    override fun onError(event: PlayerEvent.Error) {
        super.onError(event)
        handlePlayerError(event, getShow() ?: return)
    }

    override fun onPlaying() {
        super.onPlaying()
        // Once playback is running, there is no need to keep polling the show, so the refetch loop
        // is cancelled.
        refreshShowScheduler.cancel()
    }

    fun handleVoucherEvent(event: StreamShowPlayerUiEvent) {
        // Runs in viewModelScope so that the emits below can suspend without blocking the caller.
        viewModelScope.launch {
            // Voucher events are dropped unless the product list currently carries a voucher. The
            // code and its all-products flag are read once here and attached to every tracking
            // info built below.
            val voucherUiModel = (streamingShowProductItemsUiStateFlow.value as? StreamingShowProductItemsUiState.Complete.WithVoucher)
                ?.productListVoucherUiModel
                ?: return@launch
            val isVoucherAppliedToAllProducts = voucherUiModel.isVoucherAppliedToAllProducts
            val code = voucherUiModel.voucherCode
            val eventFlow = voucherEventDelegate.eventFlow
            // Only voucher and chat box events are handled. Any other player UI event falls into
            // the empty else branch.
            when (event) {
                is StreamShowPlayerUiEvent.Voucher -> {
                    when (event) {
                        StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Close -> {
                            eventFlow.emit(VoucherUiEvent.HideLegalInfo)
                        }
                        StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Open -> {
                            // The lambda receives whatever the delegate passes in as it and wraps
                            // it in the drawer's legal-info event, together with the tracking
                            // info.
                            voucherEventDelegate.emitLegalTextForSelectedCountryCode(voucherUiModel) {
                                VoucherUiEvent.Drawer.DisplayLegalInfoClicked(it, VoucherTrackingInfo(code, isVoucherAppliedToAllProducts))
                            }
                        }
                        StreamShowPlayerUiEvent.Voucher.Drawer.CodeCopied -> {
                            eventFlow.emit(
                                VoucherUiEvent.Drawer.CodeCopied(
                                    VoucherTrackingInfo(
                                        code, isVoucherAppliedToAllProducts
                                    )
                                )
                            )
                        }
                        StreamShowPlayerUiEvent.Voucher.Drawer.Viewed -> {
                            eventFlow.emit(
                                VoucherUiEvent.Drawer.Viewed(
                                    VoucherTrackingInfo(
                                        code, isVoucherAppliedToAllProducts
                                    )
                                )
                            )
                        }
                    }
                }
                is StreamShowPlayerUiEvent.ChatBoxEvent -> {
                    // Copy and details clicks mirror the drawer events with their chat variants. A
                    // message click opens the product drawer instead of tracking. Loading,
                    // scrolling, keyboard, username, input and error events are ignored.
                    when (event.chatExposedEvent) {
                        is ChatExposedEvent.ChatBox.Voucher.CopyCodeClicked -> {
                            eventFlow.emit(
                                VoucherUiEvent.Chat.CodeCopied(
                                    VoucherTrackingInfo(
                                        code, isVoucherAppliedToAllProducts
                                    )
                                )
                            )
                        }
                        ChatExposedEvent.ChatBox.Voucher.DetailsClicked -> {
                            voucherEventDelegate.emitLegalTextForSelectedCountryCode(voucherUiModel) {
                                VoucherUiEvent.Chat.DisplayLegalInfoClicked(it, VoucherTrackingInfo(code, isVoucherAppliedToAllProducts))
                            }
                        }
                        is ChatExposedEvent.ChatBox.Error,
                        ChatExposedEvent.ChatBox.Loading,
                        ChatExposedEvent.ChatBox.HideLoading,
                        ChatExposedEvent.ChatBox.Scrolled,
                        is ChatExposedEvent.ChatBox.KeyboardVisibilityChange,
                        is ChatExposedEvent.ChatBox.UsernameClicked,
                        is ChatExposedEvent.ChatBox.OnInputClicked -> {
                        }
                        ChatExposedEvent.ChatBox.Voucher.MessageClicked -> {
                            eventFlow.emit(VoucherUiEvent.OpenProductDrawer)
                        }
                        is ChatExposedEvent.ChatBox.Voucher.MessageViewed -> {
                            eventFlow.emit(
                                VoucherUiEvent.Chat.Viewed(
                                    VoucherTrackingInfo(
                                        code, isVoucherAppliedToAllProducts
                                    )
                                )
                            )
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    fun onSendMessageResult(
        result: ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult,
        eventType: StreamingTrackingEventType.Player
    ) {
        viewModelScope.launch {
            // Only a successful send is tracked, with the caller-supplied event type. A failure
            // does nothing here.
            when (result) {
                is ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult.Success -> {
                    trackPlayerEvent(eventType)
                }
                is ChatBoxViewModel.ChatEvent.SendMessage.SendMessageResult.Failure -> {
                }
            }
        }
    }

    private fun handlePlayerError(event: PlayerEvent, show: Show) {
        // Handles both a normal end and errors. Any end starts the refetch loop. Errors do so only
        // for the not-available and no-source types, which also switch the UI to the interrupted
        // curtain. Other error types and other events take no action here.
        when (event) {
            PlayerEvent.Ended -> {
                // For a show that is not upcoming, this only starts the refetch loop, without
                // changing the UI state.
                scheduleLiveShowRefresh(show)
            }
            is PlayerEvent.Error -> {
                when (event.playerException.errorType) {
                    PlayerErrorType.ERROR_NOT_AVAILABLE,
                    PlayerErrorType.ERROR_NO_SOURCE -> {
                        setUiState(
                            PlayerUiState.Interrupted(show.afterShowCurtainUrl.orEmpty())
                        )
                        scheduleLiveShowRefresh(show)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun scheduleLiveShowRefresh(show: Show) {
        (show as? Show.Upcoming)?.apply {
            // This is negative once the scheduled start has passed. For example, a start time of
            // 1,000,000 with the clock at 1,005,000 gives -5,000, which is clamped to 0 below.
            val timeUntilStart = startingDate.time - System.currentTimeMillis()
            setUiState(
                PlayerUiState.StartingSoon(
                    curtainUrl = previewImageUrl.orEmpty(),
                    timeUntilShowStartInMillis = if (timeUntilStart < 0) 0 else timeUntilStart
                )
            )
        }
        // A new loop starts only while the scheduler reports no job. This way, repeated calls from
        // show updates, player ends and errors do not stack periodic refetches.
        if (refreshShowScheduler.job == null) {
            refreshShowScheduler.schedulePeriodically(viewModelScope) {
                // Refetches by the id from the navigation parameter, not by the show passed in.
                fetchShowById(navigationParameter.id)
            }
        }
    }
}
