package de.galronia.app.checkout

import account.DateOfBirthMapper
import address.AddressRepository
import app.address.mapper.AddressResponseMapper
import app.address.mapper.AddressToCreateRequestMapper
import app.address.mapper.AddressToUpdateRequestMapper
import app.address.mapper.PostalAddressToValidationBodyMapper
import app.address.mapper.VerificationStatusMapper
import app.checkout.mapper.PaymentMethodMapper
import app.di5.defaultDispatcher
import app.mappers.CountryCodeParser
import app.network2.LimelightApiConfig
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import checkout.state.CheckoutStateHolder
import date.RemoteDateStringMapper
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.viewmodel.OrderSummaryViewModel
import de.galronia.app.common.mapper.checkout.OrderItemToOrderItemUiModelMapper
import de.galronia.app.data.address.AddressRepositoryImpl
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyAddressToValidatedAddressMapper
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyToValidatedAddressesMapper
import de.galronia.app.data.address.mapper.LightAccountAddressInfoToAddLightAccountAddressRequestMapper
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.usecase.ClearValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.checkout.usecase.SetCouldNotVerifyOrderThrowableUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutPaymentInfoUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutShippingInfoUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackCheckoutBuyUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The checkout's view model (CheckoutViewModel, shared by CheckoutActivity's screens) with the use
 * cases and mappers only it asks for, and the address repository the verify-order parameter reads
 * the customer's addresses from; the checkout repository comes from the data module.
 */
val checkoutModule: Module = module {
    single<AddressRepository> {
        val d = defaultDispatcher()
        AddressRepositoryImpl({ get<LimelightApiConfig>().addressApi }, AddressResponseMapper(d), AddressToCreateRequestMapper(d),
            AddressToUpdateRequestMapper(d),
            // dates of birth travel as yyyy-MM-dd
            LightAccountAddressInfoToAddLightAccountAddressRequestMapper(
                DateOfBirthMapper(RemoteDateStringMapper.RemoteDateStringToDateOfBirthMapper { "yyyy-MM-dd" }, d), d),
            PostalAddressToValidationBodyMapper(d),
            AddressValidationResponseBodyToValidatedAddressesMapper(
                AddressValidationResponseBodyAddressToValidatedAddressMapper(VerificationStatusMapper(d), d), d),
            get(), get())
    }
    factory { VerifyOrderUseCase(get(), get()) }
    factory { PlaceOrderUseCase(get(), get(), get()) }
    factory { SetCouldNotVerifyOrderThrowableUseCase(get()) }
    factory { ClearValidPaymentOptionsForOrderUseCase(get()) }
    factory {
        val d = defaultDispatcher()
        CreateVerifyOrderCheckoutParameterUseCase(get(), get(), get(), get(), get(),
            DeliveryAddressesToUserAddressesMapper(d), app.checkout.payment2.PaymentMethodMapper(d))
    }
    factory { TrackCheckoutBuyUseCase(get()) }
    factory { TrackCheckoutShippingInfoUseCase(get()) }
    factory { TrackCheckoutPaymentInfoUseCase(get()) }
    factory { DeliveryAddressToAddressMapper(CountryCodeParser(androidContext(), defaultDispatcher()), defaultDispatcher()) }
    factory { PaymentMethodMapper(defaultDispatcher()) }
    viewModel {
        // CheckoutRepositoryImpl is both the CheckoutStateHolder and the order summary's status flow
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        CheckoutViewModel(orderSummaryStatus, get(), get(), get(), get(), get(), get(), get(), get<CheckoutStateHolder>(),
            get(), get(), get(), get(), get(), get(), Dispatchers.Main)
    }
    // the order summary page, given the activity's CheckoutViewModel
    viewModel { params ->
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        OrderSummaryViewModel(params.get(), orderSummaryStatus, androidContext(),
            OrderItemToOrderItemUiModelMapper(androidContext(), get(), get(), defaultDispatcher()),
            BasketPricesMapper(get(), defaultDispatcher()))
    }
}
