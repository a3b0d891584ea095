/*
 * Lists the events the account screen can emit: logout, or navigation to one of many destinations.
 * Most navigation targets are singletons, while StaticPage carries which page to open. The four
 * quick-link targets also implement QuickLinkNavigationEvent, and each defaults its label to a
 * fixed string resource but accepts another label when constructed.
 */
package de.galronia.app.account.model

import de.galronia.app.R
import de.galronia.app.account.StaticPageType
import app.resource.StringResource

sealed class AccountUiEvent {
	data object Logout : AccountUiEvent()

	/**
	 * Grouping every destination under Navigation lets a consumer handle all routes with one type
	 * check, apart from Logout.
	 */
	sealed class Navigation : AccountUiEvent() {

		data object Addresses : Navigation()
		data object Consent : Navigation()
		data object CountrySelection : Navigation()
		data object DebugInformation : Navigation()
		data object DebugView : Navigation()
		data object HelpCenter : Navigation()
		data object InvoiceHistory : Navigation()
		data object Login : Navigation()
		data object AppRating : Navigation()
		data object NotificationSettings : Navigation()
		data object OrderHistory : Navigation()
		data object PaymentMethods : Navigation()
		data object PersonalData : Navigation()
		data object PreviewDynamicContentHomeScreen : Navigation()
		data object Register : Navigation()
		data class StaticPage(val staticPageType: StaticPageType) : Navigation()

		data class LiveMessage(
			override val labelResource: StringResource = StringResource(R.string.account_category_live_message_label)
		) : Navigation(), QuickLinkNavigationEvent

		data class TvSchedule(
			override val labelResource: StringResource = StringResource(R.string.account_category_tv_schedule_label)
		) : Navigation(), QuickLinkNavigationEvent

		data class Categories(
			override val labelResource: StringResource = StringResource(R.string.account_category_label)
		) : Navigation(), QuickLinkNavigationEvent

		data class LiveTv(
			override val labelResource: StringResource = StringResource(R.string.account_category_live_tv_label)
		) : Navigation(), QuickLinkNavigationEvent
	}

}
