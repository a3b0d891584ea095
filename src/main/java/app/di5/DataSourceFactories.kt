/*
 * Builds one of eight objects chosen by kind, using a single invoke that casts its two untyped
 * arguments to whatever the chosen branch needs. Most branches take a Scope2 and a
 * ParametersHolder, look up each constructor dependency in the scope by class, and return a new
 * instance on every call. Kind 4 takes a Composer and an Int. Kind 5 takes a show model and a
 * Throwable to log.
 */
package app.di5

import app.account.AccountService
import app.domain.misc.AccountRepositoryProvider
import address.AddressRepository
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import country.CountryCodeProvider
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudienceCategoryInterestUseCase
import de.galronia.search.search.data.datasource.RemoteSearchResultDataSource
import de.galronia.search.suggestion.data.datasource.RemoteSuggestionDataSource
import logging.CrashLogger
import parameter.ParametersHolder
import resources.painterResource
import scope.Scope2
import searchclient.HttpClientProvider
import session.SessionRepository
import suggestionclient.SuggestionHttpClientProvider
import app.theme.AppColors
import tracking.listener.TrackingCallbacks
import url.UrlProvider
import app.wishlist.repository.WishListRepository
import wishlistflow.WishListMigrationFlowSource

/**
 * kind is fixed when the object is built and selects the branch. Passing arguments of the wrong
 * types for that branch throws ClassCastException at the casts.
 */
class DataSourceFactories(
    val kind: Int,
) : Function2<Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        
        0 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            WishListMigrationFlowSource(
                wishListRepository = l.get<WishListRepository>(WishListRepository::class, null, null)
            )
        }
    
        1 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Each dependency is fetched from the scope by its class, with null passed for get's
            // other two arguments.
            SetDefaultDeliveryAddressUseCase(
                addressRepository = l.get<AddressRepository>(AddressRepository::class, null, null),
                sessionRepository = l.get<SessionRepository>(SessionRepository::class, null, null)
            )
        }
    
        2 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            TrackAudienceCategoryInterestUseCase(l.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
    
        3 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            AccountRepositoryProvider(l.get<AccountService>(AccountService::class, null, null))
        }
        
        4 -> {
            p1 as Composer
            p2 as Int
            // p1 must be a Composer and p2 an Int. The branch's value is whatever Icon returns,
            // drawn with the resource id, Modifier and 24f passed through s_2.k, and the dark ink
            // tint.
            Icon(
                painter = painterResource(id = 2131231148),
                contentDescription = null,
                modifier = s_2.k(Modifier, 24f),
                tint = AppColors.darkInk,
            )
        }
        
        5 -> {
            val showModel: StreamingShowResponse.Show = p1 as StreamingShowResponse.Show
            val error: Throwable = p2 as Throwable
            // The show model is interpolated into the message. The branch's value is whatever
            // CrashLogger.error returns.
            CrashLogger.error(error, "Failed to map upcoming stream show model: $showModel")
        }
    
        6 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Kind 6 and the else branch take three dependencies in the same order. They differ
            // only in the client provider: kind 6 uses HttpClientProvider and the else branch uses
            // SuggestionHttpClientProvider.
            RemoteSearchResultDataSource(l.get<HttpClientProvider>(HttpClientProvider::class, null, null),
                l.get<CountryCodeProvider>(CountryCodeProvider::class, null, null),
                l.get<UrlProvider>(UrlProvider::class, null, null))
        }
        
        else -> {
            // Reached by every kind not matched above, including negatives. For example, kind 7 or
            // kind 42 returns a RemoteSuggestionDataSource.
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            RemoteSuggestionDataSource(l.get<SuggestionHttpClientProvider>(SuggestionHttpClientProvider::class, null, null),
                l.get<CountryCodeProvider>(CountryCodeProvider::class, null, null),
                l.get<UrlProvider>(UrlProvider::class, null, null))
        }
    }
}
