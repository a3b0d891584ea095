package de.galronia.app.presentation.productdetail

import app.operation.OperationResult
import app.productdetail.state.copy
import app.tracking.common.replaceAt
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.koin.core.component.get
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailAction2> {


  data class SelectDimension(val dimensionValue: String) : ProductDetailAction() {
    override suspend fun perform(
      currentState: () -> ProductDetailAction2,
    ): Flow<ProductDetailAction2> = flow {
      // If the state is not loaded, nothing is emitted.
      val loadedState = asLoadedState(currentState()) ?: return@flow

      val newState = try {
        val operation = getDimensionByValue(loadedState, dimensionValue)

        if (operation !is OperationResult.Success) {
          emitDimensionSearchError(loadedState, operation)
          return@flow
        }

        val dimension = operation.data

        val dimensions: List<VariantDimension> = loadedState.productStateInfo.selectedDimensions
          ?.let {
            val index = it.indexOfFirst {
              it.type == dimension.type
            }
            (if (index == -1) {
              it + dimension
            } else {
              it.replaceAt(index, dimension)
            }).toList()
          } ?: listOf(dimension)

           val variant =  get<GetVariantByDimensionsUseCase>()
                .execute(loadedState.product.variants to dimensions)

          // When no variant matches, the variant id, image and wishlist flag become null, but the
          // new selection is still stored.
          loadedState.copy(
            currentProductVariantId = variant?.id,
            currentProductImageUrl = variant?.imageUrls?.firstOrNull(),
            isInWishList = variant?.let { isInWishList(it.id) },
            selectedDimensions = dimensions,
            hasSelectedDimension = true,
            isDimensionPickerVisible = false,
          )
      } catch (e: Throwable) {
        emit(
          ProductDetailAction2.Failure.SelectDimensionFailure(
            dimensionValue = dimensionValue,
            e
          )
        )
        // The failure is emitted first and the unchanged loaded state second, so the screen leaves
        // the failure and ends on the last valid product state.
        emit(loadedState)
        return@flow
      }
      emit(newState)
    }

    /** Emits a failure for the chosen value, followed by the unchanged loaded state. */
    private suspend fun FlowCollector<ProductDetailAction2>.emitDimensionSearchError(
      loadedState: ProductDetailAction2.Load.ProductLoad,
      operation: OperationResult<VariantDimension>,
    ) {
      val error = if (operation is OperationResult.Error) {
        operation.throwable
      } else {
        // Any result other than Success or Error is reported as this exception.
        IllegalArgumentException("Unsupported operation status: $operation")
      }
      emit(ProductDetailAction2.Failure.SelectDimensionFailure(dimensionValue, error))
      emit(loadedState)
    }

    /** Looks up the chosen value within the type of the dimension currently being edited. */
    private suspend fun getDimensionByValue(
      loadedState: ProductDetailAction2.Load.ProductLoad,
      value: String,
    ): OperationResult<VariantDimension> {
      val stateInfo = loadedState.productStateInfo
      val product = loadedState.product
      return runCatching {
        // Only the first editing dimension's type is used. A missing one becomes an Error result
        // instead of a thrown exception.
        val editingDimension = stateInfo.editingDimensions?.firstOrNull()
        requireNotNull(editingDimension) {
          "Current state of product ${product.id.value} is not editing its dimensions: ${product.dimensions}"
        }
      }
        .mapCatching { it.type }
        .mapCatching { type ->
          get<GetProductDimensionByValueAndTypeUseCase>().execute(type, value, product)
        }
        .getOrElse { OperationResult.Error(it) }
    }

  }
}
