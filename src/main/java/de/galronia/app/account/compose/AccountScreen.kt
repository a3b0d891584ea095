/*
 * Renders the account screen from an AccountUiState and turns taps on its rows and links into
 * AccountUiEvents passed to one callback. AccountScreen picks one of three contents by state, and
 * only the complete state builds the scrolling list. That list is made of section composables
 * built from shared pieces: Section frames a title and rows between a leading spacer and a
 * trailing divider, and MenuItem draws each tappable row. Nothing here changes the state itself;
 * the screen redraws when a new state arrives. The only state held here is the list's scroll
 * position and a flag asking for a jump to the top after the logout link is used.
 */
package de.galronia.app.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.definitions.AccountNavigationAction
import app.ui.actions.NavigationEventAction
import buttons.PrimaryButton
import buttons.SecondaryButton
import de.galronia.app.R
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.account.StaticPageType
import de.galronia.app.account.model.ProfileUiModel
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import errorview.UnrecoverableError
import rating.StarIcon
import app.theme.AppColors

/**
 * Chooses the content by the state's subtype. Error and Loading receive only the modifier, so they
 * cannot send any events.
 */
@Composable
fun AccountScreen(
    accountUiState: AccountUiState,
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (accountUiState) {
        is AccountUiState.Complete -> CompleteContent(accountUiState, onAccountUiEvent, modifier)
        is AccountUiState.Error -> ErrorContent(modifier)
        is AccountUiState.Loading -> LoadingContent(modifier)
    }
}

/**
 * The later styles in this group are copies of bodyTextStyle, so changing its size or color also
 * changes the subtitle and caption styles, except for the property each copy overrides.
 */
val headlineTextStyle = TextStyle(
    color = AppColors.textPrimary,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 23.2.sp,
)
val titleTextStyle = TextStyle(
    color = AppColors.textPrimary,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 21.6.sp,
)
val bodyTextStyle = TextStyle(
    color = AppColors.textSecondary,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 14.4.sp,
)
/**
 * The same 12sp secondary text as the body style, but with a 20.3sp line height, so wrapped lines
 * of the login hint and the rating description sit further apart.
 */
val subtitleTextStyle = bodyTextStyle.copy(lineHeight = 20.3.sp)
/**
 * Body text in the accent color, used for the feedback link in RatingSection.
 */
val captionTextStyle = bodyTextStyle.copy(color = AppColors.accent)

/**
 * Shows a fixed phone error model filling the whole area on the app background; it is given no
 * event callback.
 */
@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
) {
    UnrecoverableError(
        UnrecoverableErrorUiModel.phoneError,
        modifier.fillMaxSize().background(AppColors.background),
    )
}

/**
 * Centers a spinner in the whole available area while the state is loading.
 */
@Composable
fun LoadingContent(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppColors.accent)
    }
}

/**
 * Items are added in this order, so the on-screen order of the sections follows these item calls.
 * listState and scrollToTop are remembered, so both survive recomposition of this screen.
 */
@Composable
fun CompleteContent(
    complete: AccountUiState.Complete,
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // The flag is set just before the logout event is sent and cleared after the scroll. The
    // effect below therefore scrolls only after that link was used, not on every profile change.
    val scrollToTop = remember { mutableStateOf(false) }
    // The horizontal 16dp is padding on the list itself, while the vertical 16dp is content
    // padding, so items can scroll into that top and bottom space instead of being clipped at it.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(horizontal = 16.dp),
        state = listState,
        contentPadding = PaddingValues(vertical = 16.dp),
    ) {
        item { AccountMenu(complete = complete, onAccountUiEvent = onAccountUiEvent) }
        item { ServiceSection(onAccountUiEvent = onAccountUiEvent) }
        item { SettingsSection(onAccountUiEvent = onAccountUiEvent) }
        item { InfoSection(onAccountUiEvent = onAccountUiEvent) }
        item { ContactSection(onAccountUiEvent = onAccountUiEvent) }
        item { RatingSection(onAccountUiEvent = onAccountUiEvent) }
        // The wrapper sets the flag before forwarding the event. The flag is already true when a
        // new state with a changed profile restarts the effect.
        item {
            AccountActionLink(onAccountUiEvent = { event ->
                scrollToTop.value = true
                onAccountUiEvent(event)
            })
        }
        item { FooterLinks(onAccountUiEvent = onAccountUiEvent) }
        // The version label opens the debug menu (the left-out DetailItemContent's account branch)
        item { TappableText(complete.versionLabel, onClick = { onAccountUiEvent(AccountUiEvent.Navigation.DebugView) }) }
    }
    // Jump back to the top once the profile changed after an account action
    LaunchedEffect(complete.profileUiModel) {
        // The effect restarts whenever profileUiModel differs from its last key, for example when
        // it turns null after logout. On first composition the flag is false, so nothing happens.
        // scrollToItem(0) jumps to the account menu without animation.
        if (scrollToTop.value) {
            listState.scrollToItem(0)
            scrollToTop.value = false
        }
    }
}

/**
 * spacedBy(4dp) adds a gap only between consecutive children. With an email the block has three
 * lines and two gaps; without one it has two lines and one gap. The 13dp bottom padding separates
 * the block from the first menu row.
 */
@Composable
fun ProfileInfo(
    model: ProfileUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(bottom = 13.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Heading(model.displayName)
        // When email is null nothing is emitted, and spacedBy leaves no empty 4dp gap for it.
        model.email?.let {
            Text(text = it.value, style = bodyTextStyle)
        }
        Text(text = model.accountNumberLabel, style = bodyTextStyle)
    }
}

/**
 * The hint shown under the login heading, in the subtitle style.
 */
@Composable
fun LoginHint(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.account_login_hint),
        modifier = modifier,
        style = subtitleTextStyle,
    )
}

/**
 * Vertical spacing is fixed by spacers: 4dp under the heading, 16dp before and after the primary
 * button, and 48dp at the end before the orders row that AccountMenu places next. Login sends
 * Navigation.Login, and register sends Navigation.Register.
 */
@Composable
fun LoginSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Heading(stringResource(R.string.account_login_title))
        Spacer(Modifier.height(4.dp))
        LoginHint()
        Spacer(Modifier.height(16.dp))
        PrimaryButton(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.Login) },
            text = stringResource(R.string.account_login_button),
        )
        Spacer(Modifier.height(16.dp))
        SecondaryButton(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.Register) },
            text = stringResource(R.string.account_register_button),
        )
        Spacer(Modifier.height(48.dp))
    }
}

/**
 * clickable is chained after the caller's modifier, so any padding the caller passes lies outside
 * the tappable area. The text is limited to one line by DefaultText.
 */
@Composable
fun TappableText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DefaultText(text, modifier.clickable(onClick = onClick))
}

/**
 * Draws a 1dp divider filled with the divider color. Section and RatingSection both end with it.
 */
@Composable
fun SectionDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier
            .height(1.dp)
            .background(AppColors.divider),
    )
}

/**
 * The style is built on each composition: 24sp bold primary text, larger than titleTextStyle. It
 * is used for the user's name and the login title.
 */
@Composable
fun Heading(
    text: String,
    modifier: Modifier = Modifier,
) {
    val style = TextStyle(
        color = AppColors.textPrimary,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 28.8.sp,
    )
    Text(text = text, modifier = modifier, style = style)
}

/**
 * maxLines = 1 with the default overflow, so text wider than the available space is cut off
 * instead of wrapped.
 */
@Composable
fun DefaultText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        maxLines = 1,
        style = bodyTextStyle,
    )
}

/**
 * Centers a single line of text across the full width. Each tap is reported with its position in
 * the text's own coordinates.
 */
@Composable
fun TapText(
    text: String,
    onTap: (Offset) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DefaultText(
            text,
            Modifier.pointerInput(Unit) {
                detectTapGestures(onTap = onTap)
            },
        )
    }
}

/**
 * Fills the account section. When signed in it shows the profile block and the personal data row;
 * otherwise it shows LoginSection. The orders and addresses rows always follow, while the invoices
 * and payment methods rows depend on their flags. The let block ends with MenuItem, which returns
 * Unit and never null, so the elvis operator reaches LoginSection only when profileUiModel is
 * null.
 */
@Composable
fun AccountMenu(
    complete: AccountUiState.Complete,
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Section(
        title = { SectionTitle(R.string.account_section_account) },
        modifier = modifier,
    ) {
        // Signed out, the account section offers login and registration instead of the profile.
        complete.profileUiModel?.let {
            ProfileInfo(it)
            // The action object is built from the given number and the callback, and it is invoked
            // inside the click lambda, so nothing is sent during composition.
            MenuItem(onClick = { NavigationEventAction(3, onAccountUiEvent).invoke() }, labelRes = R.string.account_personal_data, iconRes = null)
        } ?: LoginSection(onAccountUiEvent)
        MenuItem(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.OrderHistory) },
            labelRes = R.string.account_orders,
            iconRes = null,
        )
        // The open invoices entry: not for Switzerland (GetIsOpenInvoicesEnabledUseCase).
        if (complete.isOpenInvoicesEnabled) {
            // Same pattern with AccountNavigationAction; a new action is created on each tap.
            MenuItem(onClick = { AccountNavigationAction(2, onAccountUiEvent).invoke() }, labelRes = R.string.title_my_invoices, iconRes = null)
        }
        MenuItem(onClick = { onAccountUiEvent(AccountUiEvent.Navigation.Addresses) }, labelRes = R.string.feature_not_available_address_title, iconRes = null)
        // The payment methods entry: not for Switzerland (GetIsPaymentMethodsEnabledUseCase).
        if (complete.isPaymentMethodsEnabled) {
            MenuItem(onClick = { onAccountUiEvent(AccountUiEvent.Navigation.PaymentMethods) }, labelRes = R.string.feature_not_available_payments_title, iconRes = null)
        }
    }
}

/**
 * A fixed 24dp vertical gap; RatingSection uses it just before its divider.
 */
@Composable
fun VerticalSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier.height(24.dp))
}

/**
 * Every section renders as one column: a 16dp spacer, the title, the caller's content, then a
 * divider. The content runs in ColumnScope, so callers can use column-only modifiers.
 */
@Composable
fun Section(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier) {
        Spacer(Modifier.height(16.dp))
        title()
        content()
        SectionDivider()
    }
}

/**
 * Resolves the string resource and adds 22dp below it, which is the gap between a section title
 * and its first row.
 */
@Composable
fun SectionTitle(
    titleRes: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(titleRes),
        modifier = modifier.padding(bottom = 22.dp),
        style = titleTextStyle,
    )
}

/**
 * Padding comes before clickable, so the tap area and ripple cover only the row inside the 4dp top
 * and 20dp bottom padding. The inner row's weight(1f) takes all width left after the chevron,
 * which pushes the chevron to the end; long labels wrap in that space. The icon and its 10dp gap
 * appear only for a non-null iconRes.
 */
@Composable
fun MenuItem(
    onClick: () -> Unit,
    labelRes: Int,
    iconRes: Int?,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = headlineTextStyle,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 20.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (iconRes != null) {
                Icon(painter = painterResource(iconRes), contentDescription = null)
                Spacer(Modifier.width(10.dp))
            }
            Text(text = stringResource(labelRes), style = textStyle)
        }
        Image(painter = painterResource(R.drawable.ic_account_menu_chevron), contentDescription = null)
    }
}

/**
 * Padding comes before size, so the dot takes 14dp of width (6 + 2 + 6) and 2dp of height in the
 * row. Only the inner 2dp square is clipped to a circle and filled. The RowScope receiver provides
 * align, which centers the dot against the taller link text.
 */
@Composable
fun RowScope.Dot(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .align(Alignment.CenterVertically)
            .padding(horizontal = 6.dp)
            .size(2.dp)
            .clip(CircleShape)
            .background(AppColors.textSecondary),
    )
}

/**
 * FlowRow keeps imprint, dot and privacy centered on one line and moves items onto a new line, 8dp
 * lower, when the width runs out. Each link sends StaticPage with its own type.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FooterLinks(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TappableText(
            text = stringResource(R.string.account_imprint),
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.StaticPage(StaticPageType.IMPRINT)) },
        )
        Dot()
        TappableText(
            text = stringResource(R.string.account_privacy),
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.StaticPage(StaticPageType.PRIVACY)) },
        )
    }
}

/**
 * Two rows, help center and country selection, each sending its navigation event directly.
 */
@Composable
fun ServiceSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Section(
        title = { SectionTitle(R.string.account_section_service) },
        modifier = modifier,
    ) {
        MenuItem(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.HelpCenter) },
            labelRes = R.string.account_customer_service,
            iconRes = null,
        )
        MenuItem(onClick = { onAccountUiEvent(AccountUiEvent.Navigation.CountrySelection) }, labelRes = R.string.account_country, iconRes = null)
    }
}

/**
 * Two rows, notification settings and consent, each sending its navigation event directly.
 */
@Composable
fun SettingsSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Section(
        title = { SectionTitle(R.string.account_section_settings) },
        modifier = modifier,
    ) {
        MenuItem(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.NotificationSettings) },
            labelRes = R.string.account_settings,
            iconRes = null,
        )
        MenuItem(onClick = { onAccountUiEvent(AccountUiEvent.Navigation.Consent) }, labelRes = R.string.account_consent, iconRes = null)
    }
}

/**
 * One row that opens the ABOUT static page, using the same StaticPage event as the footer links.
 */
@Composable
fun InfoSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Section(
        title = { SectionTitle(R.string.account_section_info) },
        modifier = modifier,
    ) {
        MenuItem(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.StaticPage(StaticPageType.ABOUT)) },
            labelRes = R.string.account_about,
            iconRes = null,
        )
    }
}

/**
 * The live message row comes first, followed by one row per quick link. Each quick-link event is
 * both the click payload and the source of its own label through labelResource.value. The list and
 * its events are created anew on each composition.
 */
@Composable
fun ContactSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Section(
        title = { SectionTitle(R.string.account_section_contact) },
        modifier = modifier,
    ) {
        MenuItem(
            onClick = { onAccountUiEvent(AccountUiEvent.Navigation.LiveMessage()) },
            labelRes = R.string.account_contact,
            iconRes = null,
        )
        // The other quick links, each with its own label (QuickLinkNavigationEvent)
        listOf(AccountUiEvent.Navigation.LiveTv(), AccountUiEvent.Navigation.TvSchedule(), AccountUiEvent.Navigation.Categories()).forEach { link ->
            MenuItem(onClick = { onAccountUiEvent(link) }, labelRes = link.labelResource.value, iconRes = null)
        }
    }
}

/**
 * This is not built with Section, so it repeats that frame by hand: its own top padding at the
 * start, and VerticalSpacer plus SectionDivider at the end. The title adds 16dp of top padding on
 * top of the column's 16dp, and spacedBy adds 8dp between children.
 */
@Composable
fun RatingSection(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.account_rating_title),
            modifier = Modifier.padding(top = 16.dp),
            style = titleTextStyle,
        )
        Text(
            text = stringResource(R.string.account_rating_description),
            style = subtitleTextStyle.copy(textAlign = TextAlign.Center),
        )
        // The whole star row is one tap target, so no star count is passed on; it sends the same
        // AppRating event as the feedback link below.
        StarRating(onClick = { onAccountUiEvent(AccountUiEvent.Navigation.AppRating) })
        Text(
            text = stringResource(R.string.account_feedback_link),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .clickable { onAccountUiEvent(AccountUiEvent.Navigation.AppRating) },
            style = captionTextStyle,
        )
        VerticalSpacer()
        SectionDivider()
    }
}

/**
 * Five 32dp accent-tinted stars side by side with no spacing, 160dp wide in total. The clickable
 * is on the row, so a tap anywhere across it counts.
 */
@Composable
fun StarRating(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(5) {
            StarIcon(
                modifier = Modifier.size(32.dp),
                tint = AppColors.accent,
            )
        }
    }
}

/**
 * The Box fills the width only so the column can be centered. The clickable is on the column, so
 * only the two text lines and the 8dp between them respond. It sends Logout, and CompleteContent
 * wraps this callback to set its scroll flag.
 */
@Composable
fun AccountActionLink(
    onAccountUiEvent: (AccountUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable { onAccountUiEvent(AccountUiEvent.Logout) },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.account_logout_hint), style = bodyTextStyle)
            Text(
                text = stringResource(R.string.account_logout_link),
                style = bodyTextStyle.copy(color = AppColors.accent),
            )
        }
    }
}
