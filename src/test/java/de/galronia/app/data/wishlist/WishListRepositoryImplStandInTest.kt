/*
 * Runs the repository from WishListStandInTest against the backend, logging in through the session
 * API for an access token and reading the account's wish list back through observeWishListEvents.
 * The tests cover adding and removing an item on the account, and keeping a guest item in the
 * database until migrateWishList moves it to the account. They also cover the mapping of HTTP
 * failures into the domain errors that the repository throws.
 */
package de.galronia.app.data.wishlist

import app.error.mapper2.ThrowableToErrorMapper
import app.operation.OperationResult
import app.tallevik.TalleVikImpl
import de.galronia.app.data.login.model.LoginRequestBody
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.PasswordError
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.model.WishList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import de.galronia.app.data.WishListStandInTest

/**
 * The wish list repository with the app's own Retrofit setup ([LimelightApiConfig]), Room database
 * and error-mapper chain ([ThrowableToErrorMapper]) against the backend stand-in.
 */
class WishListRepositoryImplStandInTest : WishListStandInTest() {
    /**
     * runBlocking lets this helper be called from inside the tests' own runBlocking blocks; it
     * returns the access token that the repository calls take.
     */
    private fun login() = runBlocking { config.sessionApi.login(LoginRequestBody("anna@example.org", "secret1")).accessToken }

    private suspend fun remoteList(): List<Long> {
        // first skips Loading, failures and any WishList form other than WithItems, and suspends
        // until a matching event arrives, so an empty list must also arrive as WithItems for the
        // removal check to finish.
        val event = repository.observeWishListEvents(TalleVikImpl().getBaseUrl()).first { it is OperationResult.Success && it.data is WishList.WithItems }
        return ((event as OperationResult.Success).data as WishList.WithItems).items.map { it.variantSku }
    }

    @Test
    fun anItemAddedToTheAccountsWishListIsReadBackAndRemoved() = runBlocking {
        val token = login()
        repository.addToWishList(token, AddToWishListItem(417530L, 417530001L, 49.99, "EUR"))
        assertEquals(listOf(417530001L), remoteList())
        // The added item must also be found through getWishListItem by its variant sku.
        assertTrue(repository.getWishListItem(417530001L) != null)

        // With isItemMovedToBasket = false the item is removed without a basket move, and the
        // account's list then comes back with no skus.
        repository.updateWishListItem(token, 417530001L, isItemMovedToBasket = false)
        assertEquals(emptyList<Long>(), remoteList())
    }

    @Test
    fun withoutMigrationTheWishListIsKeptInTheDatabaseAndMergedIntoTheAccount() = runBlocking {
        preferences.setControlsVisible(false)
        // A null token makes this a guest add, which observeWishListItem with a null token then
        // reports as present.
        repository.addToWishList(null, AddToWishListItem(417530L, 417530003L, 49.99, "EUR"))
        assertTrue(repository.observeWishListItem(417530003L, null).first())

        val token = login()
        repository.migrateWishList(token)
        assertTrue(preferences.isReady)
        // After migration the guest item is no longer reported for a null token; fetchWishListItem
        // then loads the account's list, which must hold the merged sku.
        assertFalse(repository.observeWishListItem(417530003L, null).first())
        repository.fetchWishListItem(token)
        assertEquals(listOf(417530003L), remoteList())
    }

    @Test
    fun httpErrorsAreMappedByTheErrorMapperChain() = runBlocking {
        // 401 with the backend's key /dpl/cs/errors/token_invalid: the authentication mapper's token error.
        val rejected = runCatching { repository.addToWishList("no-such-token", AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }
        assertTrue(rejected.exceptionOrNull().toString(), rejected.exceptionOrNull() is PasswordError.TokenInvalid)
        // 404 whose body is no basket error: the not-found fallback.
        val token = login()
        // Sku 417530002 was never added to this account, so the update gets a 404.
        val missing = runCatching { repository.updateWishListItem(token, 417530002L, isItemMovedToBasket = false) }
        assertTrue(missing.exceptionOrNull().toString(), missing.exceptionOrNull() is Error.Http.ResourceNotFound)
        // 400 with the key duplicate_account: the bad-request mapper's duplicated account.
        val duplicate = errorMapper.map(HttpException(config.accountApi.createLightAccount(de.galronia.app.data.account.model.CreateAccountRequestBody(false, "anna@example.org", "MRS", "Anna", "Berg"))))
        assertTrue(duplicate.toString(), duplicate is de.galronia.app.domain.error.RegistrationError.DuplicatedAccount)
        // A server error and a missing host need no body.
        assertEquals(Error.Connection, errorMapper.map(java.net.UnknownHostException("shop")))
    }
}
