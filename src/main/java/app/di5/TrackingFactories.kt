/*
 * Selects by kind among five branches. Four of them build use cases or mappers from a Scope2, and
 * one logs an SKU mapping failure. invoke casts its two untyped arguments to whatever the chosen
 * branch expects, and a mismatch throws. Each scope-based branch fetches its dependencies by class
 * and returns a new instance.
 */
package app.di5

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.search.search.data.mapper.SearchRedirectMapperImpl
import app.config.holder2.LocalizedConfigRepositoryWrapper
import logging.CrashLogger
import parameter.ParametersHolder
import scope.Scope2
import searchdi.searchDefaultDispatcher
import search.mapper.SearchAppliedParamsMapper
import tracking.listener.TrackingCallbacks
import app.domain.update.InAppUpdatesRepository
import app.domain.update.InAppUpdatesStarter
import app.wishlist.repository.WishListRepository

class TrackingFactories(
    val kind: Int,
) : Function2<Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        
        0 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Four dependencies are fetched by class and passed by name, so their order here does
            // not matter to the constructor.
            RemoveProductItemTrackingInformationByVariantSkusUseCase(
                basketService = l.get<BasketService>(BasketService::class, null, null),
                trackingCallbacks = l.get<TrackingCallbacks>(TrackingCallbacks::class, null, null),
                wishListRepository = l.get<WishListRepository>(WishListRepository::class, null, null),
                talleVik = l.get<TalleVik>(TalleVik::class, null, null)
            )
        }
    
        1 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            InAppUpdatesStarter(l.get<InAppUpdatesRepository>(InAppUpdatesRepository::class, null, null))
        }
    
        2 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            LocalizedConfigRepositoryWrapper(l.get<TalleVik>(TalleVik::class, null, null))
        }
    
        3 -> {
            // p1 must be a String describing the model and p2 the Throwable. Both end up in the
            // logged message and the error report.
            val modelInformation: String = p1 as String
            val error: Throwable = p2 as Throwable
            CrashLogger.error(error, "Could not map $modelInformation to a valid SKU")
        }
    
        else -> {
            // Taken for kind 4 and any other unmatched value, for example 9 or -1. It returns a
            // SearchRedirectMapperImpl with the search dispatcher.
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            SearchRedirectMapperImpl(
                searchMapper = l.get<SearchAppliedParamsMapper>(SearchAppliedParamsMapper::class, null, null),
                dispatcher = l.searchDefaultDispatcher()
            )
        }
    }
}
