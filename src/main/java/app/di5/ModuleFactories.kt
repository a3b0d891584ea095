/*
 * Dispatches on kind across twelve branches. Ten of them create use cases, mappers or holders from
 * a Scope2, and others draw an Icon or ShimmerBox, log a show-mapping failure, or extract saved
 * data. invoke casts its two parameters per branch, so each kind has a fixed argument pair: Scope2
 * with ParametersHolder, Composer with Int, show model with Throwable, or SaverScope with a
 * NonTrackableItemsCache. Scope-based branches build a new object on each call.
 */
package app.di5

import animation.AnimationHolder
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.renrezo.usecase.SendRenreZoConfirmationIdUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase
import de.galronia.search.suggestion.data.mapper.SuggestionStringMapper
import logging.CrashLogger
import parameter.ParametersHolder
import app.tracking.product2.ProductTrackingStore
import resources.painterResource
import saveable.SaverScope
import scope.Scope2
import searchdi.searchDefaultDispatcher
import session.SessionRepository
import app.ui.compose3.ShimmerBox
import app.feed.mapper.StreamShowIdsMapper
import mapper2.SuggestionStringFilterMapper
import sync.SyncWorker
import app.theme.AppColors
import tracking.listener.TrackingCallbacks
import trackingcache.NonTrackableItemsCache
import app.domain.tvshowlist.UserRepository
import app.wishlist.repository.WishListRepository
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase

/**
 * The branch is chosen by kind alone. Any value above 10, or below 0, falls to the final else.
 */
class ModuleFactories(
    val kind: Int,
) : Function2<Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        
        0 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            SendRenreZoConfirmationIdUseCase(l.get<ProductTrackingStore>(ProductTrackingStore::class, null, null))
        }
        
        1 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            val sessionRepository = l.get<SessionRepository>(SessionRepository::class, null, null)
            val userRepository = l.get<UserRepository>(UserRepository::class, null, null)
            // The session repository is fetched first, but the constructor receives the user
            // repository first and the session repository second.
            MarketConsentUseCase.GetMarketConsentUseCase(userRepository, sessionRepository)
        }
    
        2 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            GetIsWishListMigratedFlowUseCase(l.get<WishListRepository>(WishListRepository::class, null, null))
        }
    
        3 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            LoadCategoryTreeUseCase(l.get<SyncWorker>(SyncWorker::class, null, null))
        }
    
        4 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            TrackOrderConfirmationUseCase(l.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
    
        5 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Takes its dispatcher from the scope's defaultDispatcher extension.
            StreamShowIdsMapper(
                defaultDispatcher = l.defaultDispatcher()
            )
        }
        
        6 -> {
            p1 as Composer
            p2 as Int
            // Unlike the other Icon branch, no modifier is passed, only the resource id and the
            // dark ink tint.
            Icon(
                painter = painterResource(id = 2131231005),
                contentDescription = null,
                tint = AppColors.darkInk,
            )
        }
        
        7 -> {
            val showModel: StreamingShowResponse.Show = p1 as StreamingShowResponse.Show
            val error: Throwable = p2 as Throwable
            // The branch's value is whatever CrashLogger.error returns, with the failing show
            // model included in the message.
            CrashLogger.error(error, "Failed to map upcoming stream show model: $showModel")
        }
    
        8 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Only the search dispatcher is given to AnimationHolder.
            AnimationHolder(l.searchDefaultDispatcher())
        }
        
        9 -> {
            p1 as Composer
            p2 as Int
            // Here s_2.e receives Modifier with 359f, and s_2.o then receives that result with
            // 279f.
            ShimmerBox(
                modifier = s_2.o(s_2.e(Modifier, 359f), 279f),
            )
        }
    
        10 -> {
            // The argument pair is a SaverScope and the cache. The branch returns the cache's
            // items, not the cache itself.
            p1 as SaverScope
            val nonTrackableItemsCache: NonTrackableItemsCache = p2 as NonTrackableItemsCache
            nonTrackableItemsCache.items
        }
    
        else -> {
            // Handles 11 and every other unmatched kind, returning a SuggestionStringMapper built
            // from the filter mapper and the search dispatcher.
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            SuggestionStringMapper(
                filtersMapper = l.get<SuggestionStringFilterMapper>(SuggestionStringFilterMapper::class, null, null),
                dispatcher = l.searchDefaultDispatcher()
            )
        }
    }
}
