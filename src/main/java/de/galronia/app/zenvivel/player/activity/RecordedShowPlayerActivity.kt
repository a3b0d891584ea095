/*
 * Plays a recorded, non-live show. The show parameter is read lazily from the launching intent and
 * passed to the player and chat view models that Koin builds. onCreate ties the chat event flow
 * and the player UI state to lifecycle-aware collectors. RenderContent collects the playback
 * position, drives a product sheet and a notification sheet, routes the back button, tracks the
 * keyboard height and renders ShowPlayerScreen. The companion function sets a single
 * picture-in-picture action: pause while playing, play otherwise.
 */
package de.galronia.app.zenvivel.player.activity

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.chat.viewmodel.StreamingShowChatViewModel
import de.galronia.app.zenvivel.player.di.lazyRecordedShowFlow
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.player.viewmodel.RecordedShowPlayerViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.widget.observeKeyboardVisibility
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import player.ChatBoxBinder
import player.PlayerStateHandler
import player.BaseShowPlayerActivity
import androidx.compose.ui.unit.dp
import player.NoOpHelper.doNothing
import player.PauseActionFactory.createPauseAction
import player.PlayActionFactory.createPlayAction

class RecordedShowPlayerActivity : BaseShowPlayerActivity<RecordedShowPlayerViewModel>() {
    /**
     * Evaluated on first access, which happens when either view model below is created. A
     * wrong-typed extra is logged and treated as absent. A missing or wrong-typed value makes
     * requireNotNull throw IllegalArgumentException, so the screen cannot run without a valid show
     * parameter.
     */
    private val streamShowInformation: StreamShowNavigationParameter by lazy {
        val value = intent?.extras?.get("show_information_extra")?.let { extra ->
            runCatching { extra as StreamShowNavigationParameter }
                .onFailure {
                    Logger.e(
                        it,
                        "The value with key: show_information_extra is an argument of ${RecordedShowPlayerActivity::class.simpleName}, but cannot be casted to ${StreamShowNavigationParameter::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        requireNotNull(value) {
            "Could not find argument with key show_information_extra in ${RecordedShowPlayerActivity::class.simpleName}"
        }
    }

    private val playerUtil: ShowFlowProvider by lazyRecordedShowFlow()

    /**
     * streamShowParameter resolves to streamShowInformation, so creating this view model forces
     * the intent extra to be parsed. Both view models receive the same parameter instance.
     */
    private val playerViewModel: RecordedShowPlayerViewModel by viewModel { parametersOf(streamShowParameter) }
    internal val recordedShowChatViewModel: RecordedShowChatViewModel by viewModel { parametersOf(streamShowParameter) }
    /**
     * Koin builds it from the chat graph (showPlayerModule); it takes no show parameter.
     */
    internal val chatBoxViewModel: ChatBoxViewModel by viewModel()

    /** Turned on to close the product and notification sheets at once. */
    private val isSheetVisible = mutableStateOf(false)

    /**
     * The recorded chat view model is exposed to the base activity under its
     * StreamingShowChatViewModel type, so shared player code works with it unchanged.
     */
    override val chatViewModel: StreamingShowChatViewModel
        get() = recordedShowChatViewModel

    override val streamShowParameter: StreamShowNavigationParameter
        get() = streamShowInformation

    override val showPlayerViewModel: RecordedShowPlayerViewModel
        get() = playerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before the collectors are attached, so the base activity is set up
        // before any flow value is handled.
        super.onCreate(savedInstanceState)
        // filterNotNull drops null chat events, so ChatBoxBinder only receives actual events.
        collectFlowWithLifeCycle(
            recordedShowChatViewModel.chatEventState.filterNotNull(),
            ChatBoxBinder(this)
        )

        // Each emitted player UI state goes to PlayerStateHandler, and collection is bound to this
        // activity's lifecycle.
        collectFlowWithLifeCycle(showPlayerViewModel.uiState, PlayerStateHandler(this))
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun RenderContent(isInPictureInPictureMode: Boolean) {
        val isPiPMode = isInPictureInPictureMode
        val context = LocalContext.current
        val view = LocalView.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val mediaInfo by showPlayerViewModel.mediaInfoStateFlow.collectAsStateWithLifecycle()

        // To show, hide sheet components
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { sheetValue -> sheetValue != SheetValue.PartiallyExpanded }
        )
        val notificationSheetState = rememberModalBottomSheetState()
        val imePadding = WindowInsets.ime.asPaddingValues()
        val scope = rememberCoroutineScope()
        val keyboardHeight = remember { mutableStateOf(Dp.Unspecified) }

        // Close both sheets as soon as the flag turns on
        LaunchedEffect(key1 = isSheetVisible.value) {
            if (isSheetVisible.value) {
                scope.launch {
                    sheetState.hide()
                    notificationSheetState.hide()
                }
            }
        }
        // Back is intercepted while the flag is off or while either sheet is visible. The branch
        // order closes the product sheet before the notification sheet and only finishes the
        // activity when neither is open. If the flag is on and both sheets are hidden, the handler
        // is disabled and the press falls through to the default back handling.
        BackHandler(
            enabled = (!isSheetVisible.value || sheetState.isVisible || notificationSheetState.isVisible),
            onBack = {
                when {
                    sheetState.isVisible -> scope.launch { sheetState.hide() }
                    notificationSheetState.isVisible -> scope.launch { notificationSheetState.hide() }
                    else -> finish()
                }
            }
        )

        // Keyed on context, so the observer is registered once per context, not on every
        // recomposition. When the keyboard is visible it stores the IME bottom padding captured at
        // this composition; when hidden it resets to Unspecified.
        LaunchedEffect(key1 = context) {
            observeKeyboardVisibility(this@RecordedShowPlayerActivity, view) { isKeyboardVisible: Boolean, _ ->
                keyboardHeight.value =
                    if (isKeyboardVisible) imePadding.calculateBottomPadding() else Dp.Unspecified
            }
        }
        // isLive is false because this is a recorded show.
        ShowPlayerScreen(
            chatBoxUiStateFlow = chatBoxViewModel.chatBoxUiStateFlow,
            productDrawerListBottomSheetState = sheetState,
            notificationBottomSheetState = notificationSheetState,
            isLive = false,
            isInPictureInPictureMode = isPiPMode,
            contentHeight = LocalConfiguration.current.screenHeightDp.dp - (keyboardHeight.value.takeIf { it != Dp.Unspecified } ?: 0.dp),
            currentElapsedTimeValues = mediaInfo,
            onStreamShowPlayerUiEvent = RecordedShowPlayerEventHandler(this@RecordedShowPlayerActivity),
        )
    }

    companion object {
        @JvmStatic
        fun updatePictureInPictureActions(activity: RecordedShowPlayerActivity, isPlaying: Boolean) {
            // RemoteAction and setPictureInPictureActions need API 26, so on older devices the
            // call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val action: RemoteAction
                // The action offered is the opposite of the current state: pause while playing,
                // play while paused.
                if (isPlaying) {
                    doNothing()
                    val pauseIcon = Icon.createWithResource(activity, R.drawable.ic_pause)
                    val intent = Intent("de.galronia.PAUSE_ACTION")
                    // Setting the package limits the broadcast to this app's own receivers.
                    intent.setPackage(activity.applicationContext.packageName)
                    // Both branches use request code 0, but their intent actions differ, so they
                    // produce separate PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing
                    // one, and FLAG_IMMUTABLE sets the mutability that Android 12 and later
                    // require.
                    val broadcast = PendingIntent.getBroadcast(
                        activity,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    action = createPauseAction(pauseIcon, broadcast)
                } else {
                    doNothing()
                    val playIcon = Icon.createWithResource(activity, R.drawable.ic_play)
                    val intent = Intent("de.galronia.PLAY_ACTION")
                    intent.setPackage(activity.applicationContext.packageName)
                    val broadcast = PendingIntent.getBroadcast(
                        activity,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    action = createPlayAction(playIcon, broadcast)
                }
                // Passing a one-element list replaces whatever action was set before, so only the
                // current toggle is shown.
                activity.setPictureInPictureActions(listOf(action))
            }
        }
    }
}
