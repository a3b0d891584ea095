package de.galronia.app.presentation.productdetail

import app.operation.OperationResult
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent.InitialLoad.InitialLoadSource
import de.galronia.app.presentation.productdetail.mapper.InitialLoadTrackingSourceToTrackingSourceMapper
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailState> {

	data class InitialLoad(
        val productId: Long,
        val detailState: ProductDetailUiEvent.InitialLoad.InitialLoadSource,
        val channel: TvChannel?,
        val pageTitle: String?,
        val creatorId: String?
    ) : ProductDetailAction(), KoinComponent,
        BaseSkuProvider {

		override suspend fun reduce(state: () -> ProductDetailState): Flow<ProductDetailState> =
			flow {
				// Tracking flags carry over from an earlier load or load failure, so reloading
				// keeps what was already tracked; any other state starts with all flags false.
				val trackingStateFlags = when (val prevState = state()) {
					is ProductDetailState.Load.ProductLoad -> prevState.productStateInfo.trackingStateFlags
					is ProductDetailState.Failure.ProductLoadFailure -> prevState.trackingStateFlags
					else -> TrackingStateFlags(false, false, false)
				}

				// Press is emitted before any loading starts, so it always precedes the load or
				// failure state.
				emit(ProductDetailState.ClickEvent.Press)

				try {
					loadProductDetailsAsync(
						flags = trackingStateFlags,
						postProcess = null,
						emitter = this,
						state = state,
					)
				} catch (error: Throwable) {
					// Any throw from loading ends here, including a product Error result and the
					// unsupported-result exception from getProduct; the carried flags go into the
					// failure.
					emit(
						ProductDetailState.Failure.ProductLoadFailure(
							productId = productId,
							channel = channel,
							trackingStateFlags = trackingStateFlags,
							pageTitle = pageTitle,
							creatorId = creatorId,
							throwable = error
						)
					)
				}
			}

		//region Data loading

		private suspend fun getProduct(productId: Long): Product {
			// Error rethrows its own error and any other result kind throws
			// IllegalArgumentException, so only Success yields a product.
			return when (val result =
				get<GetProductUseCase>().getProduct(productId)) {
				is OperationResult.Success -> result.data
				is OperationResult.Error -> throw result.error
				else -> throw IllegalArgumentException("Unsupported ${OperationResult::class.simpleName}: $result")
			}
		}

		private suspend fun getPreselectedVariant(product: Product, variantId: Long?): Product.Variant? {
			if (product.dimensionless) {
				return null
			}

			// The variant id arrives via nullIfZero, so a zero id falls back to the product id.
			val variantRequestId = variantId ?: product.id

			val useCase = get<GetProductPreselectedVariantUseCase>()

			// A non-Success result, non-variant data or any throw is logged and gives null, so the
			// page still loads without a preselection.
			return try {
				val result = useCase.execute(product, variantRequestId)

				val success = result as? OperationResult.Success<*>
				requireNotNull(success) {
					"${GetProductPreselectedVariantUseCase::class.simpleName} was not ${OperationResult.Success::class.simpleName}: ${result::class.simpleName}"
				}
				success.data as Product.Variant

			} catch (error: Throwable) {
				LogUtils.logError(
					throwable = error,
					message = "Error getting preselected variant",
					any = InitialLoad::class
				)

				null
			}
		}

		private suspend fun getRecommendations(productId: Long): ProductRecommendations? {
			if (channel != null) { // Do not load recommendations for ProductDetailsPage in TvChannel context
				return null
			}

			// Recommendations are optional; every non-Success result gives null instead of failing
			// the load.
			return when (val result = get<GetProductDetailsRecommendationsUseCase>().execute(productId)) {
				is OperationResult.Success -> result.data
				else -> null
			}
		}

		private suspend fun getVideo(productId: Long): Product.Video? {
			return when (val result = get<GetProductVideoUseCase>().getProductVideo(productId)) {
				is OperationResult.Success -> result.data
				else -> null
			}
		}

		private suspend fun toDomainTrackingSourceOrNull(source: InitialLoadSource): TrackingSource? {
			val mapper = get<InitialLoadTrackingSourceToTrackingSourceMapper>()

			// A mapping failure is logged and only drops the tracking source from the Load state.
			return try {
				mapper.map(source)
			} catch (error: Throwable) {
				LogUtils.logError(
					throwable = error,
					message = "Error mapping tracking source info and content type to tracking source",
					any = InitialLoad::class
				)

				null
			}
		}

		//endregion

		private suspend fun loadProductDetailsAsync(
			flags: TrackingStateFlags,
			emitter: FlowCollector<ProductDetailState>,
			postProcess: (suspend () -> Unit)? = null,
			state: () -> ProductDetailState
		) {
			coroutineScope {
				// return@run leaves only this block, so the deep-link update below still runs
				// after the disabled-product failure.
				run {
					// load additional data
					val product = getProduct(productId)
					val recommendations = getRecommendations(productId)
					val video = getVideo(productId)

					// if product also has variants make action to select default/preselected variant
					val preselectedVariant =
						if (product.hasVariants) getPreselectedVariant(
							product,
							product.selectedSku.variantId.nullIfZero()
						) else null

					// product must be enabled and in one of the channels otherwise mark as failure
					if (!product.enabled || !product.inTvChannel && channel != null) {
						// Reached when the product is disabled in any context, or not in a TV
						// channel while a channel is given; && binds before ||.
						emitter.emit(
							ProductDetailState.Failure.ProductLoadFailure(
								productId = productId,
								channel = channel,
								pageTitle = pageTitle,
								trackingStateFlags = flags,
								creatorId = null,
								throwable = ProductDisabled("Product ${product.id} is disabled or not in channel $channel but action ${this@InitialLoad}.")
							)
						)

						return@run
					}

					// postProcess runs only for Navigation and before its ProductLoad is emitted.
					if (detailState is InitialLoadSource.Navigation) {
						postProcess?.invoke()
					}

					when (detailState) {
						is InitialLoadSource.Navigation -> {
							emitter.emit(
								ProductDetailState.Load.ProductLoad(
									action = detailState,
									productStateInfo = ProductStateInfo(
										product = product,
										selectedSku = product.selectedSku,
										preselectedVariant = preselectedVariant,
										recommendations = recommendations,
										video = video,
										trackingStateFlags = flags.merge(impressionTracking = true)
									),
									trackingSource = null,
									isVariantAction = false
								)
							)
						}
						is InitialLoadSource.Load -> {
							emitter.emit(
								ProductDetailState.Load.ProductLoad(
									action = null,
									productStateInfo = ProductStateInfo(
										product = product,
										selectedSku = product.selectedSku,
										preselectedVariant = preselectedVariant,
										recommendations = recommendations,
										video = video,
										trackingStateFlags = flags.merge(
											impressionTracking = true
										)
									),
									isVariantAction = false,
									trackingSource = toDomainTrackingSourceOrNull(source = detailState)
								)
							)
						}
					}
				}

				// This reads state() after the emits above, on both the success and failure paths.
				get<ProductDetailsDeepLinkBuilder>()
					.updateCurrentProductDetailsDeepLink(
						state = state(),
						productIntent = this@InitialLoad
					)
			}
		}

	}
}
