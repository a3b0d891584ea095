/*
 * Draws a notification settings screen from a NotificationSettingsUiState and reports every user
 * action back through one NotificationSettingsUiEvent callback. NotificationSettingsScreen builds
 * a Scaffold with a top bar and a snackbar host, and StateContent picks the body: a shimmer
 * skeleton for Initial, a retry banner for RecoverableError, or two toggle rows for states that
 * carry a settings model. Loading and UnrecoverableError are handled after the Scaffold, as a
 * translucent spinner overlay or a snackbar shown through the screen's remembered
 * SnackbarHostState. The switches hold no state of their own and only emit events, so the screen
 * changes only when a new uiState arrives.
 */
package de.galronia.app.account.notificationsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose3.ErrorBanner
import app.ui.compose3.ShimmerBox
import de.galronia.app.R
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import kotlinx.coroutines.launch

/**
 * This one vertical gap is used by the outer column, the skeleton and the settings list, so the
 * placeholders sit where the real rows will appear.
 */
private val ContentSpacing = 24f.dp

/**
 * Shows the error's message once per distinct error. LaunchedEffect is keyed on the error, so
 * recompositions with an equal error do not show it again, while a different error restarts the
 * effect.
 */
@Composable
private fun ErrorSnackbar(
    error: NotificationSettingsUiState.Error.UnrecoverableError,
    snackbarHostState: SnackbarHostState,
) {
    val scope = rememberCoroutineScope()
    // The string is resolved during composition because stringResource is composable and cannot be
    // called inside the coroutine below.
    val message = stringResource(error.errorMessageStringResource.value)
    LaunchedEffect(error) {
        // showSnackbar suspends until the snackbar is dismissed. It runs in the composition-bound
        // scope rather than the effect's own scope, so it is cancelled when ErrorSnackbar leaves
        // composition, not when the effect restarts.
        scope.launch {
            snackbarHostState.showSnackbar(message)
        }
    }
}

/**
 * Covers all the space it is given with a half-white layer and a centred spinner, so the content
 * underneath stays visible but dimmed.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(app.theme.AppColors.whiteHalf),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Center) overrides the box's TopStart alignment for this child only.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = app.theme.AppColors.pinkSurface,
        )
    }
}

/**
 * Notification settings screen with a push toggle and an email toggle; the email toggle
 * is only enabled while push is on.
 */
@Composable
fun NotificationSettingsScreen(
    uiState: NotificationSettingsUiState,
    onUiEvent: (NotificationSettingsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so that SnackbarHost and ErrorSnackbar share the same host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        modifier = modifier,
        topBar = { NotificationSettingsTopBar(onUiEvent = onUiEvent) },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = app.theme.AppColors.white,
    ) { padding ->
        StateContent(
            uiState = uiState,
            onEvent = onUiEvent,
            modifier = Modifier.padding(padding),
        )
    }

    // The overlay is drawn after the Scaffold, so it sits on top of the Scaffold, including its
    // top bar. Whatever StateContent renders for the same state stays underneath.
    if (uiState is NotificationSettingsUiState.Loading) {
        LoadingIndicator()
    }
    // UnrecoverableError adds the snackbar on top of what StateContent shows for that state,
    // rather than replacing it.
    if (uiState is NotificationSettingsUiState.Error.UnrecoverableError) {
        ErrorSnackbar(uiState, snackbarHostState)
    }
}

/** The title and the back arrow. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun NotificationSettingsTopBar(onUiEvent: (NotificationSettingsUiEvent) -> Unit) {
    // The back arrow only emits NavigateBack, and the caller decides what navigation follows.
    androidx.compose.material3.TopAppBar(
        title = { Text(stringResource(R.string.account_settings)) },
        navigationIcon = {
            androidx.compose.material3.IconButton(onClick = { onUiEvent(NotificationSettingsUiEvent.NavigateBack) }) {
                androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

@Composable
private fun StateContent(
    uiState: NotificationSettingsUiState,
    onEvent: (NotificationSettingsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // A state that matches none of these branches leaves the column empty.
        when (uiState) {
            is NotificationSettingsUiState.Initial -> SkeletonPlaceholder()

            is NotificationSettingsUiState.Error.RecoverableError -> RetryContent(onEvent)

            is NotificationSettingsUiState.WithNotificationSettingsUiModel ->
                SettingsContent(uiState, onEvent)
        }
    }
}

@Composable
private fun SkeletonPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ContentSpacing),
    ) {
        // Two placeholders at 61dp, one for each toggle row in SettingsContent.
        ShimmerBox(modifier = Modifier.height(61.dp).fillMaxWidth())
        ShimmerBox(modifier = Modifier.height(61.dp).fillMaxWidth())
    }
}

@Composable
private fun RetryContent(
    onEvent: (NotificationSettingsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize().background(app.theme.AppColors.white).padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Tapping the banner sends Reload, and the screen changes only when the caller supplies a
        // new state.
        ErrorBanner(
            errorMessage = stringResource(R.string.buyer_request_overview_error),
            onClick = { onEvent(NotificationSettingsUiEvent.Reload) },
        )
    }
}

@Composable
private fun SettingsContent(
    model: NotificationSettingsUiState.WithNotificationSettingsUiModel,
    onEvent: (NotificationSettingsUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val uiModel = model.notificationSettingsUiModel
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ContentSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The push switch does not flip itself. It always shows
        // isGeneralNotificationToggleEnabled, and any tap sends OpenApplicationSettings whatever
        // value the switch requested, so it changes only after a new state reports the system
        // setting.
        SettingsToggleRow(
            title = stringResource(R.string.settings_notification_push),
            subtitle = stringResource(R.string.settings_notification_push_subtext),
            checked = uiModel.isGeneralNotificationToggleEnabled,
            // the system permission changes in the app's system settings
            onCheckedChange = { onEvent(NotificationSettingsUiEvent.OpenApplicationSettings) },
            enabled = true,
        )
        // The email switch shows as on only when both flags are true. For example, general false
        // and wishlist true renders it off and disabled, even though the stored wishlist flag
        // stays true.
        SettingsToggleRow(
            title = stringResource(R.string.settings_notifications_email),
            subtitle = stringResource(R.string.settings_notifications_email_subtext),
            checked = uiModel.isGeneralNotificationToggleEnabled && uiModel.isWishlistNotificationToggleEnabled,
            onCheckedChange = { onEvent(if (it) NotificationSettingsUiEvent.Enabled else NotificationSettingsUiEvent.Disabled) },
            // Email toggle only available when push is on.
            enabled = uiModel.isGeneralNotificationToggleEnabled,
        )
    }
}

/**
 * The text column takes all the width left over by weight(1f), which pushes the switch to the end
 * of the row. When enabled is false, the title is muted and the switch ignores taps. The subtitle
 * is always muted.
 */
@Composable
private fun SettingsToggleRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = if (enabled) app.theme.AppColors.darkInk else app.theme.AppColors.mutedText,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                lineHeight = 14.4.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = app.theme.AppColors.mutedText,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                lineHeight = 14.4.sp,
            )
        }
        // Every disabled colour is composited over the surface colour, so the result is opaque.
        // For example, onSurface at 0.12 alpha over surface gives a solid pale tint, and surface
        // at alpha 1 over surface gives plain surface for the disabled checked thumb.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(start = 16.dp),
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
                checkedTrackColor = app.theme.AppColors.pinkSurface,
                checkedBorderColor = Color.Transparent,
                checkedIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
                uncheckedThumbColor = MaterialTheme.colorScheme.outline,
                uncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                uncheckedBorderColor = MaterialTheme.colorScheme.outline,
                uncheckedIconColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                disabledCheckedThumbColor = MaterialTheme.colorScheme.surface
                    .copy(alpha = 1f).compositeOver(MaterialTheme.colorScheme.surface),
                disabledCheckedTrackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .12f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                disabledCheckedBorderColor = Color.Transparent,
                disabledCheckedIconColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .38f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                disabledUncheckedThumbColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .38f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                disabledUncheckedTrackColor = MaterialTheme.colorScheme.surfaceContainerHighest
                    .copy(alpha = .12f).compositeOver(MaterialTheme.colorScheme.surface),
                disabledUncheckedBorderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .12f)
                    .compositeOver(MaterialTheme.colorScheme.surface),
                disabledUncheckedIconColor = MaterialTheme.colorScheme.surfaceContainerHighest
                    .copy(alpha = .38f).compositeOver(MaterialTheme.colorScheme.surface),
            ),
        )
    }
}
