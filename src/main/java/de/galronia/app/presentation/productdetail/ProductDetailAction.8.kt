package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import logging.logSevere
import app.tracking4.AddToWishListItemMapper
import app.operation.OperationResult
import org.koin.core.component.get
import productstate.copy
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailState> {

  /**
   * Select product dimension
   * @param dimensionType type to select
   */
  data class SelectDimensionType(val dimensionType: String) : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailState): Flow<ProductDetailState> {
      val loadState = currentState().asLoadedState()
      // Dimensions can only be selected on a loaded product. In any other state the empty flow
      // leaves the state as it is.
      return if (loadState == null) {
        flowOf()
      } else {
        val findDimensionsByTypeUseCase = get<FindDimensionsByTypeUseCase>()
        // Use-case exceptions, Error results and unsupported results all end up in getOrElse.
        // There they emit the Failure state and then the unchanged loadState, so the screen
        // returns to the loaded product.
        runCatching { findDimensionsByTypeUseCase.execute(dimensionType, loadState.product) }
          .mapCatching { result -> unwrapProductSkuSet(result) }
          .mapCatching { skuSet ->
            flowOf(
              loadState.copy(
                selectedDimensionSkuSet = skuSet
              )
            )
          }.getOrElse { throwable ->
            flowOf(
              ProductDetailState.Failure.SelectDimensionTypeFailure(dimensionType, throwable),
              loadState
            )
          }
      }
    }

    /**
     * Error is rethrown so the caller's runCatching turns it into a Failure state. The Success
     * cast to Set<String> is unchecked.
     */
    fun unwrapProductSkuSet(result: OperationResult): Set<String> {
      return when (result) {
        is OperationResult.Success -> result.data as Set<String>
        is OperationResult.Error -> throw result.error
        else -> throw IllegalArgumentException(
          "Unsupported ${OperationResult::class.simpleName}: $result"
        )
      }
    }
  }

  /**
   * Share selected variant
   */
  data object ShareSelectedVariant : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailState): Flow<ProductDetailState> {
      return flow(
        ShareSelectedVariantPerform(currentState)
      )
    }
  }

  /**
   * Toggles whether the carousel does its initial scroll.
   */
  data object ToggleIsCarouselInitialScroll : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailState): Flow<ProductDetailState> {
      return flow(
        ToggleIsCarouselInitialScrollPerform(currentState)
      )
    }
  }

  /**
   * Adds the product to the wish list or removes it from there.
   */
  data object ToggleIsInWishList : ProductDetailAction() {
    override suspend fun perform(currentState: () -> ProductDetailState): Flow<ProductDetailState> {
      return flow(
        ToggleIsInWishListPerform(currentState)
      )
    }

    // Removes the product when it is already on the wish list, otherwise adds it.
    suspend fun executeWishListModificationUseCase(loadState: ProductDetailState.Load.ProductLoad): OperationResult {
      val effectiveSku = loadState.getEffectiveSku()
      // Anything but true adds the item, so only a product already marked as in the wish list is
      // removed.
      return when(loadState.productStateInfo.isInWishList) {
        true -> get<RemoveFromWishListUseCase>().removeFromWishList(effectiveSku)
        else -> addItemToWishList(loadState)
      }.also {
        // This log runs after the use case, whatever its outcome.
        if(loadState.productStateInfo.selectedVariantSku == null) logSevere(
          "Selected variant sku is null for product: ${loadState.product.id.value}"
        )
      }
    }

    suspend fun addItemToWishList(loadState: ProductDetailState.Load.ProductLoad): OperationResult {
      val addToWishListItemMapper = get<AddToWishListItemMapper>()
      // A mapper exception becomes OperationResult.Error, so the caller gets a result on both
      // paths instead of an exception.
      return runCatching {
        addToWishListItemMapper.map(
          AddToWishListItemMapper.ProductAndSelectedVariantSku(
            product = loadState.product,
            selectedVariantSku = loadState.getEffectiveSku()
          )
        )
      }.mapCatching { item -> get<AddToWishListUseCase>().addToWishList(item) }
        .getOrElse { throwable -> OperationResult.Error(throwable) }
    }
  }

}
