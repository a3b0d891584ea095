/*
 * Builds a completed product grid UI state from a product list element and the products loaded for
 * it. Each product goes through the common product item mapper, and its productKey is then
 * replaced by a JSON string of tracking info built from the product and the list's name. Products
 * whose mapping throws are logged and dropped. If no product survives, the mapping fails with an
 * exception. A CancellationException is rethrown only when the calling coroutine itself is
 * cancelled.
 */
package de.galronia.app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.dynamiccontent.model.DynamicElement.ProductList
import de.galronia.app.domain.product.model.Product
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import timber.log.Timber

class ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper(
  private val productItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
  defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<
  ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper.ProductListDynamicElementAndProductList,
  DynamicContentElementUiState.Product.Grid,
>(
  defaultDispatcher = defaultDispatcher,
) {
  /**
   * Bundles the element with its products so the pair can pass through BaseMapper as a single
   * input.
   */
  data class ProductListDynamicElementAndProductList(
    val productList: ProductList,
    val products: List<Product>,
  )

  override suspend fun mapItem(
    item: ProductListDynamicElementAndProductList,
  ): DynamicContentElementUiState.Product.Grid {
    val (productList, products) = item

    val content = DynamicContentUiModel.Product.Grid(
      entryId = productList.entryId,
      title = productList.title,
      productItemUiModels = toNonEmptyProductItemUiModelImmutableList(
        products = products,
        productList = productList,
      ),
    )
    return DynamicContentElementUiState.Product.Grid.Complete(
      entryId = productList.entryId,
      uiModel = content,
    )
  }

  private suspend fun toNonEmptyProductItemUiModelImmutableList(
    products: List<Product>,
    productList: ProductList,
  ): ImmutableList<ProductItemUiModel> {
    // mapNotNullTo drops products that failed to map, and takeIf turns an empty result into null.
    // So an empty products list, or one where all three products fail, makes requireNotNull throw
    // IllegalArgumentException.
    val productUiModels = products.mapNotNullTo(mutableListOf()) { product ->
      toProductItemUiModelOrNull(
        product = product,
        productList = productList,
      )
    }.takeIf { it.isNotEmpty() }

    requireNotNull(productUiModels) {
      "Could not map any of $products into a list of ${ProductItemUiModel::class.simpleName}"
    }

    return productUiModels.toImmutableList()
  }

  private suspend fun toProductItemUiModelOrNull(
    product: Product,
    productList: ProductList,
  ): ProductItemUiModel? {
    return try {
      val productItemUiModel = productItemUiModelMapper.map(product)
      val serializedTrackingInfo = toSerializedTrackingInfo(
        product = product,
        productList = productList,
      )
      // If serialization failed, toSerializedTrackingInfo returned null, and the item is kept with
      // a null productKey.
      productItemUiModel.copy(productKey = serializedTrackingInfo)
    } catch (cause: Throwable) {
      // Rethrow only if the surrounding coroutine itself was cancelled
      if (cause is CancellationException) {
        // ensureActive throws only if this coroutine's job is cancelled. A CancellationException
        // raised for any other reason falls through to logging, and the product is dropped.
        coroutineContext.ensureActive()
      }
      Timber.e(
        cause,
        "Could not map product: $product to ${ProductItemUiModel::class.simpleName}",
      )
      null
    }
  }

  private suspend fun toSerializedTrackingInfo(
    product: Product,
    productList: ProductList,
  ): String? {
    return try {
      val trackingInfo = DynamicContentUiModel.Product.Grid.TrackingInfo.Home(
        product = product,
        listName = productList.title.takeIf { it.orEmpty().isNotBlank() } ?: productList.entryId,
      )
      // Encodes with the TrackingInfo serializer rather than one specific to Home.
      Json.encodeToString(DynamicContentUiModel.Product.Grid.TrackingInfo.serializer(), trackingInfo)
    } catch (cause: Throwable) {
      // Rethrow only if the surrounding coroutine itself was cancelled
      if (cause is CancellationException) {
        coroutineContext.ensureActive()
      }
      Timber.e(
        cause,
        "Couldn't get tracking info for product: $product and ${ProductList::class.simpleName}: $productList",
      )
      null
    }
  }
}
