/*
 * Builds one dependency object per call, choosing which by the integer kind fixed at construction.
 * Because the class is a Function2 over Koin's Scope and ParametersHolder, an instance fits
 * wherever Koin expects a definition lambda. The when over kind then pulls each constructor
 * argument from the scope with get(), whose target type Kotlin infers from the matching parameter.
 * Mappers also take a dispatcher from the defaultDispatcher scope extension imported from app.di5.
 */
package app.di4

import app.di5.defaultDispatcher
import app.data.mapper.DtoToPersonalInformationMapper
import app.data.date.DateToStringMapper.ReportingDateFormatMapper
import app.socket2.SocketTimeouts
import app.tracking.campaign.CampaignTrackingMapper
import app.tracking.streaming3.UpcomingShowTimestampMapper
import app.search.mapper3.SearchSuggestionMapper
import app.show.ShowMapper
import tracking.productlist.ProductListTrackingMapper
import app.product.mapper.VariantDimensionMapper
import app.zenvivel.stream.StreamShowsReducer
import app.di.coroutines.CoroutineScopeProvider
import app.session.holder.SessionRepositoryHolder
import app.repository.container.RepositoryContainer
import dravorio.ContentRepositoryHolderC
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.checkout.mapper.CheckoutOrderItemMapper
import de.galronia.app.data.order.history.mapper.OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper
import de.galronia.app.data.product.mapper.SkuListToCommaSeparatedBaseSkusMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper
import de.galronia.app.data.dynamiccontent.DynamicContentRepositoryImpl
import de.galronia.app.data.dynamiccontent.mapper.CommonBannerDataToCommonBannerElementsMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.ForbiddenMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InstallmentsNotAllowedMapper
import de.galronia.app.data.recommendation.RecommendationDataSourceInformationProvider
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind is a plain index with no range check: values 0 to 28 each pick one type, and every other
 * value, negative ones included, falls to the else branch.
 */
class ServiceFactory(val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each branch calls a constructor, or for kind 1 the database's dao(). The result is typed
     * Any, so the kind must match the type the caller expects; for example, ServiceFactory(23)
     * does three get() lookups and yields a TrackScreenUseCase.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (kind) {
        0 -> {
            SocketTimeouts()
        }
        1 -> {
            // Takes the HseDatabase already bound in the scope, so the database must be resolvable
            // before this kind is requested.
            scope.get<HseDatabase>().dao()
        }
        2 -> {
            // Kinds 2 to 17 all pass scope.defaultDispatcher as their last argument; kinds 3, 4,
            // 7, 9 and 15 to 17 take nothing else.
            CheckoutOrderItemMapper(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.defaultDispatcher)
        }
        3 -> {
            CampaignTrackingMapper(scope.defaultDispatcher)
        }
        4 -> {
            DtoToPersonalInformationMapper(scope.defaultDispatcher)
        }
        5 -> {
            ReportingDateFormatMapper(scope.get(), scope.defaultDispatcher)
        }
        6 -> {
            OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper(scope.get(), scope.defaultDispatcher)
        }
        7 -> {
            SearchSuggestionMapper(scope.defaultDispatcher)
        }
        8 -> {
            ShowMapper(scope.get(), scope.get(), scope.get(), scope.defaultDispatcher)
        }
        9 -> {
            UpcomingShowTimestampMapper(scope.defaultDispatcher)
        }
        10 -> {
            InstallmentsNotAllowedMapper(scope.get(), scope.defaultDispatcher)
        }
        11 -> {
            ForbiddenMapper(scope.get(), scope.defaultDispatcher)
        }
        12 -> {
            CommonBannerDataToCommonBannerElementsMapper(scope.get(), scope.defaultDispatcher)
        }
        13 -> {
            SkuListToCommaSeparatedBaseSkusMapper( scope.get(), scope.defaultDispatcher)
        }
        14 -> {
            VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper(
                scope.get(), scope.get(), scope.get(), scope.defaultDispatcher
            )
        }
        15 -> {
            ProductListTrackingMapper(scope.defaultDispatcher)
        }
        16 -> {
            VariantDimensionMapper(scope.defaultDispatcher)
        }
        17 -> {
            StreamShowsReducer(scope.defaultDispatcher)
        }
        18 -> {
            // This is the only kind that needs the Android context; Koin's androidContext() throws
            // if the container was started without one.
            DynamicContentRepositoryImpl(scope.androidContext(), scope.get(), scope.get(), scope.get(), scope.get())
        }
        19 -> {
            CoroutineScopeProvider(scope.get())
        }
        20 -> {
            RecommendationDataSourceInformationProvider(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }
        21 -> {
            TrackRejectUpdateUseCase(scope.get())
        }
        22 -> {
            TrackCategoriesForPromotionUseCase(scope.get())
        }
        23 -> {
            TrackScreenUseCase(scope.get(), scope.get(), scope.get())
        }
        24 -> {
            AddItemToBasketUseCase(scope.get(), scope.get(), scope.get())
        }
        25 -> {
            StreamsFeedSource(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        }
        26 -> {
            RepositoryContainer(scope.get(), scope.get())
        }
        27 -> {
            VerifyOrderUseCase(scope.get(), scope.get())
        }
        28 -> {
            ContentRepositoryHolderC(scope.get())
        }
        else -> {
            // Catch-all branch: kind 29 and above, and any negative kind, build a
            // SessionRepositoryHolder, so the when itself never fails on an unknown kind.
            SessionRepositoryHolder(scope.get())
        }
    }
}
