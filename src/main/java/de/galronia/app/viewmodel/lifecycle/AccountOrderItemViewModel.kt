/*
 * Loads one past order through a use case resolved via Koin and turns it into a mixed list of row
 * objects for an order-detail screen. fetchOrderDetails starts the load on viewModelScope, stores
 * the resulting Order in order and drives isLoading. fetchListItems then reads that stored order
 * and publishes rows through items in a fixed sequence: summary, billing address, delivery address
 * or a "same as billing" string, payment type, ordered products and price summary. Every failure
 * along the way is logged and replaced by a fallback, while a CancellationException is rethrown
 * only when the coroutine itself has been cancelled.
 */
package de.galronia.app.viewmodel.lifecycle

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checkout.OrderSummaryViewModel
import app.checkout.OrderedProductItem
import app.checkout.PriceSummaryViewModel
import de.galronia.app.R
import de.galronia.app.domain.order.history.GetOrderHistoryOrderDetailsUseCase
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.model.OrderedProduct
import de.galronia.app.model.ProductPrice
import de.galronia.app.model.ShopLocalization
import app.order.mapper.PreviousOrderItemMapper
import app.operation.OperationResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Implements KoinComponent so inject can resolve the use case and the item mapper inside the
 * suspend functions.
 */
class AccountOrderItemViewModel(
    application: Application
) : AndroidViewModel(application), KoinComponent {

    // private fields
    var order: Order? = null
    /**
     * True from fetchOrderDetails until the use case result is handled; set false on success, on
     * an OperationResult.Error and on any caught failure, and back to true for
     * OperationResult.Loading.
     */
    val isLoading = MutableLiveData<Boolean>()

    // public fields
    val items = MutableLiveData<List<Any>>()
    /**
     * Same LiveData instance as items, so observers of either see identical values.
     */
    val itemsLiveData = items
    /**
     * Used only to label the log message when product mapping fails.
     */
    var orderId: String? = null

    fun fetchOrderDetails(id: String) {
        // Set before launching so the loading state is visible at once; viewModelScope runs on the
        // main dispatcher, which setValue requires, and its job is cancelled when the ViewModel is
        // cleared.
        isLoading.setValue(true)
        viewModelScope.launch {
            fetchOrderDetailsOperation(id)
        }
    }

    // ViewModel methods
    fun fetchListItems(applicationContext: Context) {
        // Depends on order having been stored by a completed fetchOrderDetails; called earlier, it
        // publishes an empty list. The launch is needed because toViewModelList suspends.
        viewModelScope.launch {
            when (order) {
                null -> items.setValue(emptyList())
                else -> items.setValue(order!!.toViewModelList(applicationContext))
            }
        }
    }

    private suspend fun Order.toViewModelList(context: Context): List<Any> {
        val resultList = mutableListOf<Any>()
        resultList.add(
            OrderSummaryViewModel(context, this, false)
        )

        val billingAddress = order?.billingAddress
        val deliveryAddress = order?.deliveryAddress

        // add addresses
        billingAddress?.let { resultList.add(billingAddress) }
        // The delivery address becomes the localized string only when every compared field
        // matches; street and streetNumber, with null turned into an empty string, are compared
        // against addressLine1 and addressLine2. Example: same name, street, city and country but
        // a different zipCode keeps the delivery address object as its own row.
        deliveryAddress?.let {
            var deliveryAddressVar: Any = it
            if (billingAddress != null &&
                billingAddress.firstName == it.firstName &&
                billingAddress.lastName == it.lastName &&
                billingAddress.addressLine1 == it.street.orEmpty() &&
                billingAddress.addressLine2 == it.streetNumber.orEmpty() &&
                billingAddress.postalCode == it.zipCode &&
                billingAddress.city == it.city &&
                billingAddress.countryCode == it.countryCode
            ) {
                deliveryAddressVar = context.getString(R.string.flow_checkout_order_delivery_same_to_billing_address)
            }
            resultList.add(deliveryAddressVar)
        }

        // add payment type
        order?.paymentType?.let {
            resultList.add(
                it
            )
        }

        // add products ordered
        when (items.isNullOrEmpty()) {
            // With no items the list ends after the payment type, so neither product rows nor the
            // price summary are added.
            true -> return resultList
            false -> {
                // Mapping failures are logged inside and yield an empty list, so this step never
                // stops the row list except on cancellation.
                val orderedProducts = toOrderedProductsViewModels(context)
                resultList.addAll(orderedProducts)

                // add price summary
                val priceSummary = PriceSummaryViewModel(context.getColor(R.color.hse24_error_color), context.getColor(R.color.hse24_gray))
                    .apply {
                        // The current shop's string form is passed to every price formatting call;
                        // a null from toPrice becomes an empty string.
                        val shopString = ShopLocalization.getCurrentShop(context).toString()
                        initialPrice = ProductPrice.toPrice(this@toViewModelList.subtotal, this@toViewModelList.currency, shopString) ?: ""
                        // Employee discount and voucher use toPriceNotZero and keep its result as
                        // returned, with no fallback.
                        discountEmployee = ProductPrice.toPriceNotZero(this@toViewModelList.employerDiscount, this@toViewModelList.currency, shopString)
                        voucher = ProductPrice.toPriceNotZero(this@toViewModelList.voucher, this@toViewModelList.currency, shopString)
                        shippingCost = ProductPrice.toPrice(this@toViewModelList.shippingCosts, this@toViewModelList.currency, shopString) ?: ""
                        totalPrice = ProductPrice.toPrice(this@toViewModelList.total, this@toViewModelList.currency, shopString) ?: ""
                        discount = ""
                        shippingCostTextColor =
                            if (this@toViewModelList.shippingCosts == 0f) {
                                errorTextColor
                            } else {
                                defaultTextColor
                            }
                        buttonVisible = false
                    }
                resultList.add(
                    priceSummary
                )
            }
        }

        return resultList
    }

    /**
     * Works in two guarded stages: mapping the order's items to OrderedProduct, then wrapping each
     * one in an OrderedProductItem with the order's currency. A failure in either stage is logged
     * with orderId and gives an empty list instead of propagating.
     */
    private suspend fun Order.toOrderedProductsViewModels(applicationContext: Context): List<OrderedProductItem> {
        val orderedProductsResult = try {
            Result.success(mapOrderItemsToOrderedProductList())
        } catch (throwable: Throwable) {
            // ensureActive throws only when this coroutine's job is no longer active, so a
            // CancellationException from a cancelled job propagates while one from any other
            // source is handled as an ordinary failure.
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val resultList: Result<List<OrderedProductItem>> = if (orderedProductsResult.isSuccess) {
            try {
                Result.success(
                    orderedProductsResult.getOrThrow()
                        .map { orderedProduct ->
                            OrderedProductItem(applicationContext, orderedProduct, currency)
                        }
                )
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
        } else {
            val throwable = orderedProductsResult.exceptionOrNull()
            if (throwable is CancellationException) coroutineContext.ensureActive()
            // Result.failure cannot hold null, so a missing exception is replaced by an
            // IllegalStateException.
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        }

        resultList.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "There was an error mapping to ${OrderedProductItem::class.simpleName} from Order with ID: $orderId")
        }

        return resultList.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            emptyList()
        }
    }

    private suspend fun Order.mapOrderItemsToOrderedProductList(): List<OrderedProduct> {
        // The mapper is looked up through Koin on every call.
        val orderItemMapper = inject<PreviousOrderItemMapper.OrderItemMapper>().value
        // cancellation of the running job is rethrown, any other failure falls back to an empty list
        val resultList = try {
            Result.success(orderItemMapper.map(this))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        resultList.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "Can't map order items to ordered product list")
        }

        return resultList.getOrElse { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            emptyList()
        }
    }

    // coroutines
    private suspend fun fetchOrderDetailsOperation(orderId: String) {
        // Resolved per fetch via Koin; the use case's OperationResult goes to
        // handleOrderDetailsResult, whose own exceptions are caught in the second stage below.
        val getOrderHistoryOrderDetailsUseCase = inject<GetOrderHistoryOrderDetailsUseCase>().value
        val orderDetailsResult = try {
            Result.success(getOrderHistoryOrderDetailsUseCase.execute(orderId))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val handledResult: Result<Unit> = if (orderDetailsResult.isSuccess) {
            try {
                Result.success(handleOrderDetailsResult(orderDetailsResult.getOrThrow()))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
        } else {
            val throwable = orderDetailsResult.exceptionOrNull()
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        }

        // Any failure from the call or from handling ends the loading state; an
        // OperationResult.Error is handled inside handleOrderDetailsResult and never reaches here.
        handledResult.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "Failure fetching order history list")
            isLoading.setValue(false)
            Timber.e(throwable, "Error fetching order details")
        }
    }

    // helper functions
    private fun handleOrderDetailsResult(result: OperationResult<*>) {
        // Only Success updates order; Error keeps any previously loaded order, and Loading sets
        // isLoading back to true without storing anything.
        return when (result) {
            is OperationResult.Success<*> -> {
                // The cast throws if data is not an Order, which fetchOrderDetailsOperation
                // catches and logs, setting isLoading to false.
                order = result.data as Order
                isLoading.setValue(false)
            }
            is OperationResult.Error -> {
                isLoading.setValue(false)
                Timber.e(result.error, "Error fetching order details")
            }
            is OperationResult.Loading -> {
                isLoading.setValue(true)
            }
        }
    }
}
