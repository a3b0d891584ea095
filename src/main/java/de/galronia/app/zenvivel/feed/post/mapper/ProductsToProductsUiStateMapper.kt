/*
 * Turns a possibly null list of domain products into the products state of a loaded post. mapItem
 * picks the state: null means still loading, an empty list means no products, and otherwise each
 * product passes through the shared product mapper and then gets a key built from its JSON form. A
 * failure in either step is logged and affects only that one product, while cancellation of the
 * running coroutine still propagates.
 */
package de.galronia.app.zenvivel.feed.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineDispatcher

class ProductsToProductsUiStateMapper(
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    private val json: Json,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<List<Product>?, PostUiModel.Loaded.ProductsUiState>(defaultDispatcher) {

    /**
     * Returns null instead of throwing, so mapNotNull in mapItem drops a product that cannot be
     * mapped.
     */
    private suspend fun Product.toProductItemUiModelOrNull() = try {
        val productItemUiModel = commonProductInformationProviderToProductItemUiModelMapper.map(this)
        productItemUiModel.addProductKey(this)
    } catch (t: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (t is CancellationException) coroutineContext.ensureActive()
        timber.log.Timber.e(t, "Couldn't map from $this to ProductItemUiModel")
        null
    }


    /**
     * On a serialization failure the item comes back unchanged, keeping whatever productKey the
     * shared mapper set.
     */
    private suspend fun ProductItemUiModel.addProductKey(product: Product) = try {
        this.copy(productKey = json.encodeToJsonElement(Product.serializer(), product).toString())
    } catch (t: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (t is CancellationException) coroutineContext.ensureActive()
        timber.log.Timber.e(t, "Couldn't get a proper key ${Product::class.java.kotlin.simpleName} " +
                "for $product")
        this
    }

    /**
     * The null check must come first so the smart cast allows isEmpty; for example, three products
     * where one fails to map give WithProducts holding two items.
     */
    override suspend fun mapItem(item: List<Product>?): PostUiModel.Loaded.ProductsUiState {
        return when {
            item == null -> PostUiModel.Loaded.ProductsUiState.WithoutProducts.Loading
            item.isEmpty() -> PostUiModel.Loaded.ProductsUiState.WithoutProducts.Empty
            else -> PostUiModel.Loaded.ProductsUiState
                .WithProducts(productItemUiModels = item
                    .mapNotNull { product -> product.toProductItemUiModelOrNull() }
                    .toImmutableList())
        }
    }

}
