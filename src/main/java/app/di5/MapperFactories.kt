/*
 * Chooses by kind among eight branches that build mappers, use cases and holders from a Scope2,
 * log a mapping failure, or emit small Compose elements. A single invoke casts its two arguments
 * to the types each branch expects, so the caller must pair a kind with matching arguments.
 * Scope-based branches resolve their dependencies by class, and some also pass a dispatcher
 * obtained from the scope.
 */
package app.di5

import address.AddressRepository
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import categorydata.CategoryHolder
import app.tallevik.TalleVik
import de.galronia.app.account.compose.LabelText
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.search.search.data.mapper.DisplayPriceMapper
import de.galronia.search.suggestion.data.mapper.FiltersMapperImpl
import logging.CrashLogger
import parameter.ParametersHolder
import app.product.streamshow.ProductStreamShowIdMapper
import scope.Scope2
import searchdi.searchDefaultDispatcher
import search.mapper.BasePriceMapper
import search.mapper.DetailedPriceMapper
import session.SessionRepository
import app.ui.compose3.ShimmerBox
import mapper2.SuggestionStringFilterMapper
import sync.SyncWorker

/**
 * kind never changes after construction, so each instance always runs the same branch.
 */
class MapperFactories(
    val kind: Int,
) : Function2<Any, Any, Any?> {

    override fun invoke(p1: Any, p2: Any): Any? = when (kind) {
        0 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            GetIsCreateAddressEnabledUseCase(talleVik = l.get<TalleVik>(TalleVik::class, null, null),
                addressRepository = l.get<AddressRepository>(AddressRepository::class, null, null),
                session = l.get<SessionRepository>(SessionRepository::class, null, null))
        }
    
        1 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            CategoryHolder(
                syncWorker = l.get<SyncWorker>(SyncWorker::class, null, null)
            )
        }
    
        2 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // The dispatcher comes from the scope's defaultDispatcher extension rather than from a
            // get by class.
            ProductStreamShowIdMapper(
                defaultDispatcher = l.defaultDispatcher()
            )
        }
        
        3 -> {
            val showModel: StreamingShowResponse.Show = p1 as StreamingShowResponse.Show
            val error: Throwable = p2 as Throwable
            // Unlike the similar branches elsewhere, this failure is logged with warn, not error.
            CrashLogger.warn(error, "Failed to map live stream show model: $showModel")
        }
    
        4 -> {
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            // Three constructor arguments are read from the scope: two price mappers by class and
            // a dispatcher through searchDefaultDispatcher.
            DisplayPriceMapper(
                detailedPriceMapper = l.get<DetailedPriceMapper>(DetailedPriceMapper::class, null, null),
                basePriceMapper = l.get<BasePriceMapper>(BasePriceMapper::class, null, null),
                dispatcher = l.searchDefaultDispatcher()
            )
        }
        
        5 -> {
            p1 as Composer
            p2 as Int
            // Modifier is passed to s_2.o with 279f, and that result to s_2.e with 471f.
            ShimmerBox(
                modifier = s_2.e(s_2.o(Modifier, 279f), 471f),
            )
        }
        
        6 -> {
            p1 as Composer
            p2 as Int
            // Passes a string resource id and a null horizontalArrangement.
            LabelText(
                textResource = 2132017236,
                horizontalArrangement = null,
            )
        }
    
        else -> {
            // Catches kind 7 and every unmatched value, returning a FiltersMapperImpl built from
            // the filter mapper and the search dispatcher.
            val l: Scope2 = p1 as Scope2
            p2 as ParametersHolder
            FiltersMapperImpl(l.get<SuggestionStringFilterMapper>(SuggestionStringFilterMapper::class, null, null),
                l.searchDefaultDispatcher())
        }
    }
}
