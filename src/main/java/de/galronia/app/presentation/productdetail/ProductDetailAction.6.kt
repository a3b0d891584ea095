package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Failure
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import listutil.replaceAt
import app.operation.OperationResult
import org.koin.core.component.get
import productstate.copy
import state.StateAction

sealed class ProductDetailAction: StateAction<ProductDetailAction2> {
  data class SelectColorDimension(
    val dimensionValue: String,
    val dimensionType: String
  ): ProductDetailAction() {

    override suspend fun reduce(stateProvider: () -> ProductDetailAction2): Flow<ProductDetailAction2> = flow {
      // Only a loaded state can take a selection. For any other state the flow completes without
      // emitting anything.
      val currentState = asLoadedState(stateProvider()) ?: return@flow
      val newState = try {
        val mayBeDimension = getDimensionByValueAndType(
          currentState = currentState,
          dimensionType = dimensionType,
          dimensionValue = dimensionValue
        )

        // Any non-success result emits a failure and then the unchanged state, so no new state is
        // built.
        if (mayBeDimension !is OperationResult.Success) {
          emitDimensionSearchError(
            emitter = this,
            currentState = currentState,
            operationStatus = mayBeDimension
          )
          return@flow
        }

        val newDimension = mayBeDimension.data
        // Keeps one dimension per type. A new type is appended and an existing type is replaced. A
        // null list becomes a single-element list.
        val dimensions = currentState.productStateInfo.dimensions?.let { dims ->
          dims.indexOfFirst { it.type == newDimension.type }
            .let { index ->
              if (index == -1) {
                // Type dimension has not been selected, yet.
                dims.plus(element = newDimension)
              } else dims.replaceAt(index, element = newDimension) // Update an existing dimension
            }
            .K()
        } ?: listOf(element = newDimension)

        // If no variant matches, the id, SKU and wish-list flag become null, but isAvailable is
        // still set to true.
        val matchingVariant = get<GetVariantByDimensionsUseCase>()
          .invoke(input = currentState.product.variants to dimensions)

        currentState.copy(
          selectedVariantId = matchingVariant?.id,
          selectedSku = matchingVariant?.skus?.firstOrNull(),
          isInWishList = matchingVariant?.id?.let { isInWishList(it) },
          dimensions = dimensions,
          isAvailable = true
        )
      } catch (throwable: Throwable) {
        emit(Failure.SelectDimensionFailure(dimensionValue, throwable))
        // Re-emitting the current state after the failure returns collectors to the last loaded
        // state.
        emit(currentState)
        return@flow
      }
      // Emitting the new state stays outside the error handling above.
      emit(newState)
    }

    private suspend fun getDimensionByValueAndType(
      dimensionValue: String,
      dimensionType: String,
      currentState: ProductLoad
    ): OperationResult<VariantDimension> {
      // Thrown exceptions are wrapped as an Error, so they take the same path as a failed lookup.
      return try {
        get<GetProductDimensionByValueAndTypeUseCase>()
          .invoke(dimensionType, dimensionValue, currentState.product)
      } catch (throwable: Throwable) { OperationResult.Error(throwable) }
    }

    private suspend fun emitDimensionSearchError(
      emitter: FlowCollector<ProductDetailAction2>,
      operationStatus: OperationResult<VariantDimension>,
      currentState: ProductLoad
    ) {
      // A non-Error status has no throwable, so an IllegalArgumentException naming the status is
      // reported instead.
      emitter.emit(Failure.SelectDimensionFailure(
        dimensionValue = dimensionValue,
        dimensionSearchError = if (operationStatus is OperationResult.Error) operationStatus.error
        else IllegalArgumentException("Unsupported operation status: $operationStatus")
      ))
      emitter.emit(currentState)
    }
  }
}
