/*
 * Registers with Koin the checkout's address repository as a single, its use cases and mappers as
 * factories, and the view models of the checkout pages. Each view model that shows the verified
 * offer takes its status flow from the CheckoutStateHolder binding, cast to
 * OperationStatusFlowManager of OrderSummary. Most mappers are not registered but built inline
 * with the dispatcher from defaultDispatcher(), so each view model creation gets fresh mapper
 * instances. The installment and order summary view models need the activity's CheckoutViewModel
 * passed as a parameter, while the bank account and PayPal ones take a caller value through
 * params. Every view model also gets Dispatchers.Main next to the default dispatcher.
 */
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
import org.koin.core.qualifier.named
import apprating.AppRatingRepository
import apprating.IncreaseOrderCountUseCase
import apprating.ShouldShowAppRatingBasedOnOrderCountUseCase
import app.checkout.mapper.MarketConsentMapper
import app.checkout.mapper.MarketConsentSendMapper
import app.checkout.mapper.OrderItemsMapper
import app.mappers.CountryCodeLabelMapper
import app.mappers.SalutationToStringMapper
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper
import de.galronia.app.checkout.old.mapper.PlacedOrderToPlacedOrderUiModelMapper
import de.galronia.app.checkout.old.viewmodel.CheckOutConfirmationViewModel
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import mapper.OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper
import payment.PaymentMethodTypeToLocalizedPaymentNameMapper
import placedorder.GetPlacedOrderUseCase
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudiencePurchaseUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase
import org.koin.core.module.Module
import addressSuggestion.AddressSuggestionErrorMapper
import app.address.AddressRepositoryHolder
import app.mappers.StringToSalutationMapper
import birthday.UserBirthdayValidator
import de.galronia.app.addresssuggestion.AddressSuggestionViewModel
import de.galronia.app.addresssuggestion.mapper.AddressUiInfoToPostalAddressMapper
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesToValidatedAddressUiModelListMapper
import de.galronia.app.checkout.old.viewmodel.AddressEditViewModel
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.AddLightAccountInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import personalinfo.GetPersonalInformationFlowUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import app.address.AddressActionPermissions
import app.address.GetIsDeleteAddressEnabledUseCase
import app.address.LocalizedConfigRepositoryWrapper
import app.checkout.mapper.UserAddressMapper
import app.operation.OperationResult
import de.galronia.app.checkout.old.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.checkout.old.viewmodel.AddressesFragmentViewModel
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import kotlinx.coroutines.flow.Flow
import de.galronia.app.checkout.old.mapper.CurrencyCodeAndInstallmentPlanMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.viewmodel.PaymentFragmentViewModel
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackFailedCheckoutPaymentChangeUseCase
import defaultpayment.GetIsDefaultPaymentMethodEnabledUseCase
import paymentmethod.PaymentMethodTypeToPaymentMethodUiResourcesMapper
import app.checkout.mapper.BankAccountInfoMapper
import app.checkout.payment.BankAccountViewModel
import de.galronia.app.checkout.old.viewmodel.BankAccountInformationViewModel
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import de.galronia.app.checkout.old.mapper.OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.viewmodel.InstallmentPlanSelectionViewModel
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper
import payment.InstallmentCount

/**
 * The checkout's view model (CheckoutViewModel, shared by CheckoutActivity's screens) with the use
 * cases and mappers only it asks for, and the address repository the verify-order parameter reads
 * the customer's addresses from; the checkout repository comes from the data module.
 */
val checkoutModule: Module = module {
    // A single means one repository per Koin container, handed to every resolution of
    // AddressRepository, unlike the factories below, which build a new object on each request.
    single<AddressRepository> {
        // One dispatcher value is shared by every mapper of the repository, so all of its mapping
        // runs on the same dispatcher.
        val d = defaultDispatcher()
        // The address API is passed as a lambda, so LimelightApiConfig is resolved only when the
        // repository invokes it, not when the single is created; the two trailing get() calls
        // resolve by the constructor's parameter types.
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
    // Each factory builds a new use case on every injection; a bare get() resolves by the
    // constructor parameter's declared type, so Koin fails at creation if no binding for that type
    // exists.
    factory { VerifyOrderUseCase(get(), get()) }
    factory { PlaceOrderUseCase(get(), get(), get()) }
    factory { SetCouldNotVerifyOrderThrowableUseCase(get()) }
    factory { ClearValidPaymentOptionsForOrderUseCase(get()) }
    factory {
        val d = defaultDispatcher()
        // The fully qualified payment2 mapper is a different class from the imported
        // app.checkout.mapper.PaymentMethodMapper registered below, so it is named explicitly and
        // built inline rather than resolved by get().
        CreateVerifyOrderCheckoutParameterUseCase(get(), get(), get(), get(), get(),
            DeliveryAddressesToUserAddressesMapper(d), app.checkout.payment2.PaymentMethodMapper(d))
    }
    factory { TrackCheckoutBuyUseCase(get()) }
    factory { TrackCheckoutShippingInfoUseCase(get()) }
    factory { TrackCheckoutPaymentInfoUseCase(get()) }
    // CountryCodeParser needs androidContext(), so this factory works only when Koin was started
    // with an Android context; without one, resolving the mapper throws.
    factory { DeliveryAddressToAddressMapper(CountryCodeParser(androidContext(), defaultDispatcher()), defaultDispatcher()) }
    // This binding lets a bare get() typed app.checkout.mapper.PaymentMethodMapper resolve; it
    // does not serve parameters typed with the payment2 mapper.
    factory { PaymentMethodMapper(defaultDispatcher()) }
    // the payment page (CheckoutPaymentFragment): the verified offer's payment options
    viewModel {
        // The cast checks only the raw class at runtime: if the holder is not an
        // OperationStatusFlowManager, resolution throws ClassCastException; the OrderSummary type
        // argument is erased and never checked.
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        val d = defaultDispatcher()
        // Dispatchers.Main and the default dispatcher are both CoroutineDispatcher, so swapping
        // the last two arguments would still compile; keep the main one first as the constructor
        // order here expects.
        PaymentFragmentViewModel(orderSummaryStatus.statusFlow,
            OrderSummaryToPaymentMethodCompleteMapper(androidContext(), PaymentMethodTypeToPaymentMethodUiResourcesMapper(d),
                CurrencyCodeAndInstallmentPlanMapper(androidContext(), PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(get(), d), d), d),
            GetIsDefaultPaymentMethodEnabledUseCase(get()), countrycode.GetSelectedCountryCodeUseCase(get()),
            SetDefaultPaymentUseCase(get(), get()), TrackScreenUseCase(get(), get(), get()), TrackFailedCheckoutPaymentChangeUseCase(get()),
            Dispatchers.Main, d)
    }
    // the installment plan screen, given the activity's CheckoutViewModel (its chosen plan): the verified offer's plans
    viewModel { params ->
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        val d = defaultDispatcher()
        // One plan mapper instance is handed both to the complete-state mapper and to the view
        // model itself, so plans listed on the screen and the selected plan are formatted by the
        // same formatter.
        val planMapper = CurrencyCodeAndInstallmentPlanMapper(androidContext(), PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(get(), d), d)
        // The caller must pass the activity's CheckoutViewModel in the parameters, or params.get
        // throws; a null installmentPlan gives no preselection, while a chosen plan such as 6
        // becomes InstallmentCount(6).
        InstallmentPlanSelectionViewModel(orderSummaryStatus.statusFlow, params.get<CheckoutViewModel>().installmentPlan?.let(::InstallmentCount),
            OrderSummaryAndSelectedInstallmentCountToInstallmentPlanSelectionCompleteUiStateMapper(androidContext(), planMapper,
                DoubleAndCurrencyCodeToRoundedPriceStringMapper(d), d),
            planMapper, Dispatchers.Main, d)
    }
    viewModel {
        // CheckoutRepositoryImpl is both the CheckoutStateHolder and the order summary's status flow
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        // The holder reaches the view model twice, first as the status flow manager and again
        // under its CheckoutStateHolder type, both from the same binding.
        CheckoutViewModel(orderSummaryStatus, get(), get(), get(), get(), get(), get(), get(), get<CheckoutStateHolder>(),
            get(), get(), get(), get(), get(), get(), Dispatchers.Main)
    }
    // the order summary page, given the activity's CheckoutViewModel
    viewModel { params ->
        @Suppress("UNCHECKED_CAST")
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<OrderSummary>
        // params.get() fills the first constructor parameter, the activity's CheckoutViewModel,
        // which the page needs for the entered voucher code; the three get() calls after the
        // prices mapper resolve the tracking use cases by their types.
        OrderSummaryViewModel(params.get(), orderSummaryStatus, androidContext(),
            OrderItemToOrderItemUiModelMapper(androidContext(), get(), get(), defaultDispatcher()),
            BasketPricesMapper(get(), defaultDispatcher()), get(), get(), get(), countrycode.GetSelectedCountryCodeUseCase(get()),
            app.support.phone.CustomerServiceMapper(androidContext(), defaultDispatcher()))
    }
    // Resolved for OrderSummaryViewModel's voucher-redeem tracking parameter; a new instance per
    // view model creation.
    factory { de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase(get()) }
    // the address page (checkout.old generation, the one CheckoutAddressFragment names): the offer's addresses
    viewModel {
        val d = defaultDispatcher()
        // Cast to the star type first, so the only unchecked step is the flow cast below, which
        // the suppression covers.
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<*>
        // GetIsCreateAddressEnabledUseCase is built twice, once passed directly and once inside
        // AddressActionPermissions, so the two are separate instances.
        @Suppress("UNCHECKED_CAST")
        AddressesFragmentViewModel(SetDefaultDeliveryAddressUseCase(get(), get()),
            orderSummaryStatus.statusFlow as Flow<OperationResult<OrderSummary>>,
            GetIsCreateAddressEnabledUseCase(get(), get(), get()),
            AddressActionPermissions(GetIsDeleteAddressEnabledUseCase(get()), GetIsCreateAddressEnabledUseCase(get(), get(), get())),
            OrderSummaryToAddressCompleteStateMapper(UserAddressMapper(d), d), LocalizedConfigRepositoryWrapper(get()), Dispatchers.Main, d)
    }
    // the address form (AddressEditFragment, checkout.old generation): add, edit, remove an address
    viewModel {
        // Takes no parameters: the use cases are built inline per view model, and
        // UserBirthdayValidator needs no dependencies.
        AddressEditViewModel(AddDeliveryAddressUseCase(get(), get()), DeleteDeliveryAddressUseCase(get(), get()),
            EditInvoiceAddressUseCase(get(), get()), ReplaceDeliveryAddressUseCase(get(), get()), GetIsDeleteAddressEnabledUseCase(get()),
            get(), countrycode.GetSelectedCountryCodeUseCase(get()), GetPersonalInformationFlowUseCase(get()), UserBirthdayValidator())
    }
    // the form's address check: a typed address the shop can't complete is saved as typed, else its suggestions are offered
    viewModel {
        val d = defaultDispatcher()
        // The label and salutation mappers are built twice, one pair for the suggestion list
        // mapper and one for the typed address mapper, so the two never share instances.
        AddressSuggestionViewModel(AddDeliveryAddressUseCase(get(), get()), ReplaceDeliveryAddressUseCase(get(), get()),
            EditInvoiceAddressUseCase(get(), get()), AddressRepositoryHolder(get()), get(),
            ValidatedAddressesAndTypedAddressToInitialWithAddressesUiStateMapper(
                ValidatedAddressesToValidatedAddressUiModelListMapper(CountryCodeLabelMapper(androidContext(), d), SalutationToStringMapper(d), d),
                AddressToAddressUiModelMapper(CountryCodeLabelMapper(androidContext(), d), SalutationToStringMapper(d), d), d),
            AddressUiInfoToPostalAddressMapper(StringToSalutationMapper(d), d),
            AddressSuggestionErrorMapper(d), AddLightAccountInvoiceAddressUseCase(get(), get()),
            UpdateAccountTypeEventPropertyUseCase(get(), get(), get()))
    }
    // the bank account screen (checkout.old generation): the banking details go to the given checkout
    viewModel { params -> BankAccountViewModel(params.get()) }
    // params.get() fills the fifth constructor argument, so the caller must supply that value when
    // requesting the view model.
    viewModel { params ->
        val orderSummaryStatus = get<CheckoutStateHolder>() as OperationStatusFlowManager<*>
        // The same two-step cast as the address page: the erased flow is cast to OrderSummary
        // results, unchecked at runtime.
        @Suppress("UNCHECKED_CAST")
        BankAccountInformationViewModel(orderSummaryStatus.statusFlow as Flow<OperationResult<OrderSummary>>,
            BankAccountInfoMapper(defaultDispatcher()), get(), AddNewBankAccountUseCase(get(), get()), params.get(),
            Dispatchers.Main, defaultDispatcher())
    }
    // the PayPal web view (checkout.old generation, the one PayPalResultContract opens), given the order's amount
    viewModel { params -> app.checkout.paypal.PayPalViewModel(params.get()) }
    // A factory, so each resolution builds a new holder around the dependency its constructor's
    // type resolves to.
    factory { app.repositories.CheckoutRepositoryHolderAltTwo(get()) }
    factory { app.repositories.CheckoutRepositoryHolderAltFour(get()) }
    // the confirmation (checkout.old generation, the one CheckoutConfirmationFragment's callers name)
    viewModel {
        val d = defaultDispatcher()
        // One AppRatingRepository per view model, shared by the should-show and increase-count use
        // cases so both work on the same preferences; the named qualifier must match a registered
        // binding or creation fails.
        val appRating = AppRatingRepository(get(named("app_preferences")))
        // The placed-order mapper nests the address and item mappers, all built per view model
        // with the one dispatcher d.
        CheckOutConfirmationViewModel(
            GetPlacedOrderUseCase(get()), TrackScreenUseCase(get(), get(), get()), TrackOrderEventForRecommendationsUseCase(get()),
            ShouldShowAppRatingBasedOnOrderCountUseCase(appRating), IncreaseOrderCountUseCase(appRating),
            MarketConsentUseCase.GetMarketConsentUseCase(get(), get()), MarketConsentUseCase.SendMarketConsentUseCase(get(), get()),
            BannerConsentImpressionTrackingUseCase(get()), BannerConsentButtonClickTrackingUseCase(get()),
            BannerConsentSubmissionTrackingUseCase(get()), TrackAudiencePurchaseUseCase(get()), TrackOrderConfirmationUseCase(get()),
            RemoveProductItemTrackingInformationByVariantSkusUseCase(get(), get(), get(), get()),
            PlacedOrderToPlacedOrderUiModelMapper(androidContext(),
                AddressToAddressUiModelMapper(CountryCodeLabelMapper(androidContext(), d), SalutationToStringMapper(d), d),
                OrderItemToOrderItemUiModelMapper(androidContext(), get(), get(), d),
                PaymentMethodTypeToLocalizedPaymentNameMapper(androidContext()), get(), d),
            MarketConsentMapper(d), MarketConsentSendMapper(d), OrderItemsMapper(d),
            OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper(d))
    }
}
