package de.galronia.app.wishlist

import app.data.preferences.SettingsStore
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A guest's wish list is merged into the shop's at login: the Wishlist tab's badge counts the merged item right after it. */
class WishListBadgeAfterLoginJobTest : StandInAppTest() {
    @Test
    fun theBadgeCountsTheMergedItemsRightAfterLogin() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<AddToWishListUseCase>().execute(AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        val controller = startApp()
        val bar = controller.get().navigationBinding.navigationView
        fun count() = bar.getBadge(R.id.bottom_bar_wishlist)?.takeIf { it.isVisible }?.number
        Screen.await { koin.get<SettingsStore>().isActive && count() == 1 }
        assertEquals(1, count())

        // logged in as the login form does: the guest's item is merged at the shop
        runBlocking { koin.get<LoginUseCase>()(LoginUseCase.CredentialsAndLoginType(Credentials("anna@example.org", "secret1"), LoginType.Email)) }
        // the badge settles (without the shop's list fetched it dropped to none)
        Screen.await(3_000) { count() != 1 }
        assertEquals(1, count())
        controller.pause().stop().destroy()
    }
}
