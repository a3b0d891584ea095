package app.wishlist.usecase

import app.wishlist.repository.WishListRepository
import com.urbanairship.UAirship
import com.urbanairship.contacts.Scope

/**
 * Holds a WishListRepository. execute (the notification settings' wish list toggle) stores the
 * choice and subscribes the contact to the wish list's push list, or unsubscribes it: the list the
 * settings screen reads the toggle from.
 */
class NotificationPreferencesProvider(
  private val wishListRepository: WishListRepository,
) {
  suspend fun execute(isEnabled: Boolean) {
    // the repository's setter of "areWishlistNotificationsEnabled" (shrunk name)
    wishListRepository.setLoading(isEnabled)
    UAirship.shared().contact.editSubscriptionLists().apply {
      if (isEnabled) subscribe(WISHLIST_SUBSCRIPTION_LIST, Scope.APP) else unsubscribe(WISHLIST_SUBSCRIPTION_LIST, Scope.APP)
    }.apply()
  }

  private companion object {
    const val WISHLIST_SUBSCRIPTION_LIST = "wishlist_subscription_list"
  }
}
