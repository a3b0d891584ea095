/*
 * Loads the products for a product list element's SKU list and maps the element together with them
 * into a grid UI state. Loader or mapper failures are logged and become an error grid with the
 * element's entry id, while cancellation of the calling coroutine is still propagated.
 */
package de.galronia.app.dynamiccontent.resolver

import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.mapper.ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.product.usecase.ProductLoader

/**
 * Subclass responsible for resolving dynamic content element ([DynamicElement.ProductList]) to
 * [DynamicContentElementUiState.Product.Grid]
 */
class DynamicProductListToProductGridUiStateResolver(
  private val getProductsBySkuListUseCase: ProductLoader,
  private val productListDynamicElementAndProductListToGridDynamicElementUiStateMapper:
    ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper,
) {

  suspend fun resolveToUiState(
    element: DynamicElement.ProductList,
  ): DynamicContentElementUiState.Product.Grid {
    val result: DynamicContentElementUiState.Product.Grid =
      try {
        // The loader runs while the mapper's argument is built, inside the try, so its failures
        // are caught as well.
        productListDynamicElementAndProductListToGridDynamicElementUiStateMapper.map(
          ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper.ProductListDynamicElementAndProductList(
            productList = element,
            products = getProductsBySkuListUseCase(element.skuList),
          ))
      } catch (t: Throwable) {
        // Rethrows if the calling coroutine itself has been cancelled
        if (t is CancellationException) coroutineContext.ensureActive()
        // A CancellationException from the loader reaches here when the caller is still active,
        // and it is then treated like any other failure.
        Logger.e(
          t,
          "Failed to resolve $element to ${DynamicContentElementUiState.Product.Grid::class.simpleName}",
        )
        // This keeps the result a grid state even on failure, with the entry id identifying the
        // element.
        DynamicContentElementUiState.Product.Grid.Error(element.entryId)
      }
    return result
  }
}
