package de.galronia.app.product.detail.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.navargs.ProductDetailFragmentArgs
import app.operation.OperationResult
import de.galronia.app.R
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import ii.AddItemResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import product.sku.ProductSkuNormalizer
import timber.log.Timber

/**
 * The product detail page: loads the product of the navigation args (a variant SKU shows that
 * variant, a base SKU the product's default variant) and shows brand, name, SKU, price and
 * availability; its button adds the shown variant to the basket.
 */
class ProductDetailFragment : Fragment(R.layout.fragment_product_detail) {

    val navArgs: Lazy<ProductDetailNavArgs> =
        lazy { ProductDetailFragmentArgs.fromBundle(requireArguments()).productDetailNavArgs }

    /** The variant on screen, once the product has loaded. */
    var shownVariant: Product.Variant? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.button_add_to_basket).setOnClickListener { onAddToBasketClicked() }
        loadProduct()
    }

    private fun loadProduct() {
        val sku = navArgs.value.sku
        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // The product is fetched by its base SKU; a variant SKU only selects the variant.
            val baseSku = runCatching { get<ProductSkuNormalizer>().map(sku) }.getOrDefault(sku)
            when (val result = get<GetProductUseCase>().execute(baseSku)) {
                is OperationResult.Success -> showProduct(result.data, sku)
                is OperationResult.Error -> showError(result.error)
                OperationResult.Loading -> Unit
            }
        }
    }

    private suspend fun showProduct(product: Product, requestedSku: Long) {
        val variant = product.variants.firstOrNull { it.sku == requestedSku && requestedSku in Product.NINE_DIGIT_SKU_RANGE }
            ?: product.variants.firstOrNull { it.sku == product.sku.variantSku }
            ?: product.variants.firstOrNull()
        shownVariant = variant
        val view = view ?: return
        view.findViewById<TextView>(R.id.brand_view).text = product.brand?.name
        view.findViewById<TextView>(R.id.title).text = product.name
        view.findViewById<TextView>(R.id.sku).text =
            getString(R.string.pdp_sku, (variant?.sku ?: product.sku.variantSku).toString())
        view.findViewById<TextView>(R.id.price_text).text = variant?.price?.let { price ->
            get<PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper>()
                .formatPriceAndCurrencyCode(price.value, price.currency) ?: price.formattedValue
        }
        val isSoldOut = variant == null || variant.status == Product.Status.SOLD_OUT
        view.findViewById<TextView>(R.id.availability_text).apply {
            isVisible = isSoldOut
            setText(R.string.sold_out)
        }
        view.findViewById<Button>(R.id.button_add_to_basket).isEnabled = !isSoldOut
        setLoading(false)
        view.findViewById<View>(R.id.detail_content).isVisible = true
    }

    private fun showError(error: Throwable) {
        Timber.e(error, "Could not load product ${navArgs.value.sku}")
        setLoading(false)
        view?.findViewById<TextView>(R.id.text_error_message)?.apply {
            isVisible = true
            setText(
                if (error is Error.Product.NotAvailableInCountry) R.string.error_product_is_not_available_in_country
                else R.string.product_not_available
            )
        }
    }

    private fun setLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.view_loading)?.isVisible = isLoading
    }

    fun onAddToBasketClicked() {
        val variant = shownVariant?.takeIf { it.status != Product.Status.SOLD_OUT } ?: return
        val button = view?.findViewById<Button>(R.id.button_add_to_basket)
        button?.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
                get<AddItemToBasketUseCase>().execute(BasketItemUpstream(variant.sku, 1, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e, "Could not add ${variant.sku} to the basket")
                AddItemResult.NotAdded.Failed
            }
            button?.isEnabled = true
            val message = when (result) {
                is AddItemResult.Added -> R.string.basket_addition_info_success
                AddItemResult.NotAdded.MaxQuantityReached -> R.string.shop_basket_addition_max_stock
                AddItemResult.NotAdded.Failed -> R.string.other_error_ui_generic_error_message
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
