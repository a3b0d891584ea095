/*
 * Implements a single-argument function whose behaviour is fixed by the integer given at
 * construction, so one class can stand in for many different lambdas. invoke switches on
 * caseIndex, casts the untyped receiver to the type that case expects, and returns that case's
 * result, or Unit or null where the case produces nothing. The cases include Boolean checks on
 * bottom-sheet states, filling a lazy grid with a footer and placeholder cells, and binding view
 * model factories into a Koin module. Any index outside 0 to 14 goes to a branch that unpacks two
 * floats from a packed value. The only state is the immutable caseIndex, so an instance gives the
 * same kind of result on every call, in any order.
 */
package app.callbacks2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.SheetValue
import app.compose.lambdas2.SearchResultLambdas
import de.galronia.app.AppViewModel
import de.galronia.app.account.AccountViewModel
import de.galronia.app.account.AccountWithoutConfirmationViewModel
import de.galronia.app.account.CheckAccountStatusViewModel
import de.galronia.app.account.help.HelpViewModel
import de.galronia.app.account.invoice.InvoiceDetailViewModel
import de.galronia.app.account.notificationsettings.NotificationSettingsViewModel
import de.galronia.app.addresssuggestion.AddressSuggestionViewModel
import de.galronia.app.basket.BasketFragmentViewModel
import de.galronia.app.basket.BasketViewModel
import de.galronia.app.checkout.old.address.CheckoutAddressesViewModel
import de.galronia.app.checkout.old.viewmodel.AddressEditViewModel
import de.galronia.app.checkout.old.viewmodel.AddressesFragmentViewModel
import de.galronia.app.checkout.old.viewmodel.BankAccountInformationViewModel
import de.galronia.app.checkout.old.viewmodel.CheckOutConfirmationViewModel
import de.galronia.app.checkout.old.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.old.viewmodel.InstallmentPlanSelectionViewModel
import de.galronia.app.checkout.old.viewmodel.OrderSummaryViewModel
import de.galronia.app.checkout.old.viewmodel.PaymentFragmentViewModel
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel
import de.galronia.app.common.player.FullScreenPlayerViewModel
import de.galronia.app.countryselection.CountrySelectionViewModel
import de.galronia.app.debug.DebugInformationDialogViewModel
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.forgetpassword.EnterAccountIdentifierForForgottenPasswordViewModel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.home.HomeFragmentViewModel
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.login.LoginViewModel
import de.galronia.app.main.MainViewModel
import de.galronia.app.pdf.viewmodel.PdfViewModel
import de.galronia.app.personaldata.PersonalDataViewModel
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogViewModel
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel
import de.galronia.app.product.detail.viewmodel.ProductDetailWebViewViewModel
import de.galronia.app.product.renrezo.viewmodel.RegisterForRenreZoDialogViewModel
import de.galronia.app.product.renrezo.viewmodel.RenreZoConfirmationViewModel
import de.galronia.app.rating.RateAppDialogViewModel
import de.galronia.app.registration.RegisterAccountViewModel
import de.galronia.app.registration.RegistrationWaitingForEmailViewModel
import de.galronia.app.resetpassword.ResetPasswordViewModel
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.result.SearchResultViewModel
import de.galronia.app.search.suggestion.SearchSuggestionViewModel
import de.galronia.app.setpassword.SetNewPasswordViewModel
import de.galronia.app.shake.ShakeViewModel
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileStreamShowsViewModel
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileViewModel
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.post.PostsViewModel
import de.galronia.app.zenvivel.player.chat.viewmodel.LiveShowChatViewModel
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.survey.ShowSurveyViewModel
import de.galronia.app.zenvivel.player.viewmodel.LiveShowPlayerViewModel
import de.galronia.app.zenvivel.player.viewmodel.RecordedShowPlayerViewModel
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel
import de.galronia.app.zenvivel.show.upcoming.UpcomingShowTeaserViewModel
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.tvshow.LiveTvShowViewModel
import de.galronia.app.tvshow.TvShowViewModel
import de.galronia.app.tvshow.onair.OnAirIxbeRoViewModel
import de.galronia.app.updates.InAppUpdatesViewModel
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import de.galronia.app.wishlist.WishListViewModel
import app.checkout.paypal.PayPalViewModel
import app.checkout.payment.BankAccountViewModel
import app.compose.lambda.RemoteConfigViewModel
import app.compose.lambda.WishListViewModel2
import app.overlay.TrackOverlayViewModel
import app.system.powersave.PowerSaveModeViewModel
import app.player.listener.VideoTrackingViewModel
import app.lorlebex.DownloadBottomSheetViewModel
import app.preview2.DynamicPreviewViewModel
import app.productlist.IxbeRoViewModel
import app.ui.screens.ScreenViewModel
import app.home.HomeNavigationViewModel
import helpers.DateHashCombiner
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Group of small lambdas selected by [caseIndex]; case 5 registers the view model factories in a Koin module.
 */
@Suppress("UNCHECKED_CAST")
public class KoinDefinitionLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The branch is chosen only by caseIndex, which never changes after construction, so each
     * instance always runs the same branch. Every branch begins with a cast of receiver. Passing a
     * value of the wrong type throws ClassCastException at that cast, before any side effect of
     * the branch happens. The result is returned as Any?, so callers must cast it back to the type
     * that branch produces.
     */
    override fun invoke(receiver: Any?): Any? = when (caseIndex) {
        // Returns a Boolean: true when the field i of the cast receiver differs from 2, false when
        // it equals 2.
        0 -> {
            val pe = receiver as P0.r_2
            pe.i != 2
        }
        // Returns true for every SheetValue except PartiallyExpanded, which leaves Expanded and
        // Hidden. Case 14 repeats this same check, so a change meant for both must be made in both
        // places.
        1 -> {
            val sv = receiver as SheetValue
            sv != SheetValue.PartiallyExpanded
        }
        // Adds grid content in two steps. The single footer item is added first and the 12
        // placeholder cells after it. A lazy grid shows items in the order they are added, so the
        // footer comes before the placeholders.
        2 -> {
            val scope = receiver as LazyGridScope
            // The span comes from another function object built with index 0 and is cast to the
            // span-lambda type the grid expects. The cast is unchecked for its generic types, so a
            // mismatch would only fail when the grid calls the span.
            scope.item(
                span = app.compose.lambdas2.MainActivityLambdas2(0) as (LazyGridItemSpanScope.() -> GridItemSpan),
                content = SearchResultLambdas.footerLambda
            )
            val v = SearchResultLambdas.placeholderLambda
            // Emits exactly 12 cells, and each one uses the same placeholder content lambda, which
            // receives its cell index as an argument.
            scope.items(12, itemContent = v)
            // The grid builder returns nothing useful, so Unit is returned explicitly to satisfy
            // the Any? result of invoke.
            Unit
        }
        // The value is not used. The cast still throws if the receiver is not an Int, and the
        // branch returns null in every other case.
        3 -> {
            receiver as Int
            null
        }
        // Delegates all of its work to registerFactories and returns whatever that call returns,
        // unchanged.
        4 -> {
            val param = receiver as Module
            app.di2.FactoryModule.registerFactories(param)
        }
        // Registers one Koin factory definition per view model type on the given module. A factory
        // definition makes Koin build a new instance each time the type is requested, and no
        // instance is reused. Each definition object is a function object built with an integer
        // argument and cast to Definition of the target type. module.factory takes its type
        // argument from that cast and uses it as the lookup key, so the cast decides which type
        // the definition answers for.
        5 -> {
            val module = receiver as Module
            // The cast to Definition<T> only checks the function arity at runtime, because the
            // generic part is erased. If the object does not actually build a LoginViewModel, the
            // error only shows up when the instance is resolved or used, not here at registration.
            // The same holds for every line below.
            module.factory(definition = app.callbacks.ModuleDefinition(17) as Definition<LoginViewModel>)
            module.factory(definition = app.compose.lambda2.DefinitionFactory(16) as Definition<FeatureNotAvailableViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher2(15) as Definition<AccountWithoutConfirmationViewModel>)
            module.factory(definition = app.di.factories.ModuleFactoryFunction(19) as Definition<HelpViewModel>)
            module.factory(definition = app.di.definitions2.DefinitionLambda(16) as Definition<NotificationSettingsViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitionDispatcher(17) as Definition<InvoiceDetailViewModel>)
            module.factory(definition = app.callbacks.ModuleLambdaDispatcher(21) as Definition<AccountViewModel>)
            module.factory(definition = app.di2.FactoryDispatcher(18) as Definition<BasketViewModel>)
            module.factory(definition = app.callbacks.ModuleDefinition(20) as Definition<BasketFragmentViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition(20) as Definition<TrackScreenViewModel>)
            module.factory(definition = app.di2.FactoryDefinitions(15) as Definition<RateAppDialogViewModel>)
            module.factory(definition = app.di.ServiceDefinitions(17) as Definition<InternalPromotionViewModel>)
            module.factory(definition = app.compose.content.DefinitionDispatcher(18) as Definition<CategoriesViewModel>)
            module.factory(definition = app.di.DefinitionDispatcher(18) as Definition<CheckOutConfirmationViewModel>)
            // Some definition objects come from other packages than the rest. Only the cast type
            // matters for the binding, so moving or renaming the definition class does not change
            // the key it is registered under.
            module.factory(definition = common.DefinitionDispatcher(20) as Definition<PayPalViewModel>)
            module.factory(definition = app.di.definitions.KoinDefinitionDispatcher(19) as Definition<BankAccountViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitions(20) as Definition<AddressEditViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher(19) as Definition<OrderSummaryViewModel>)
            module.factory(definition = app.di2.DefinitionDispatcher(15) as Definition<PaymentFragmentViewModel>)
            module.factory(definition = app.di.definitions.ServiceDefinitionFactory(16) as Definition<AddressesFragmentViewModel>)
            module.factory(definition = app.di.factories.ModuleFactoryFunction(18) as Definition<CheckoutAddressesViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitionDispatcher(15) as Definition<CheckoutViewModel>)
            module.factory(definition = app.di2.FactoryDispatcher(15) as Definition<InstallmentPlanSelectionViewModel>)
            module.factory(definition = app.di.definitions.DefinitionFactory(15) as Definition<BankAccountInformationViewModel>)
            module.factory(definition = app.di.definitions.KoinDefinitionDispatcher(16) as Definition<CountrySelectionViewModel>)
            module.factory(definition = app.di.DefinitionDispatcher(16) as Definition<DynamicPreviewViewModel>)
            module.factory(definition = app.di.ServiceDefinitions(16) as Definition<DynamicContentViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition(17) as Definition<IxbeRoViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitions(17) as Definition<DownloadBottomSheetViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher(16) as Definition<ProductDetailViewModel>)
            module.factory(definition = app.di.definitions2.DefinitionLambda(15) as Definition<ProductDetailWebViewViewModel>)
            module.factory(definition = app.callbacks.ModuleLambdaDispatcher(19) as Definition<RenreZoConfirmationViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinitionFactory(16) as Definition<RegisterForRenreZoDialogViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition2(20) as Definition<AddToBasketRecommendationsDialogViewModel>)
            module.factory(definition = common.DefinitionDispatcher(18) as Definition<SearchSuggestionViewModel>)
            module.factory(definition = app.compose.content.DefinitionDispatcher(17) as Definition<SearchResultViewModel>)
            module.factory(definition = app.di2.KoinFactoryLambda(14) as Definition<FilterGroupViewModel>)
            module.factory(definition = app.di2.DefinitionDispatcher(16) as Definition<FilterSelectionViewModel>)
            module.factory(definition = app.di.definitions.ServiceDefinitionFactory(17) as Definition<HomeFragmentViewModel>)
            module.factory(definition = app.compose.lambda2.DefinitionFactory(17) as Definition<HomeNavigationViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitionDispatcher(16) as Definition<TvScheduleViewModel>)
            module.factory(definition = app.di2.FactoryDispatcher(16) as Definition<LiveTvShowViewModel>)
            module.factory(definition = app.di.definitions.DefinitionFactory(16) as Definition<FullScreenPlayerViewModel>)
            module.factory(definition = app.di.definitions.KoinDefinitionDispatcher(17) as Definition<OnAirIxbeRoViewModel>)
            module.factory(definition = app.di.DefinitionDispatcher(17) as Definition<TvShowViewModel>)
            module.factory(definition = app.callbacks.ModuleDefinition(18) as Definition<ScreenRotationForTrackingViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition(18) as Definition<AppViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitions(18) as Definition<RemoteConfigViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher(17) as Definition<InAppUpdatesViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher2(16) as Definition<MainViewModel>)
            module.factory(definition = app.callbacks.ModuleLambdaDispatcher(20) as Definition<ShakeViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinitionFactory(17) as Definition<TrackOverlayViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition2(21) as Definition<PowerSaveModeViewModel>)
            module.factory(definition = common.DefinitionDispatcher(19) as Definition<DebugInformationDialogViewModel>)
            module.factory(definition = app.di2.FactoryDefinitions(16) as Definition<WishListViewModel>)
            module.factory(definition = app.di2.KoinFactoryLambda(15) as Definition<VideoTrackingViewModel>)
            module.factory(definition = app.di2.DefinitionDispatcher(17) as Definition<PdfViewModel>)
            module.factory(definition = app.di.definitions.ServiceDefinitionFactory(18) as Definition<CheckAccountStatusViewModel>)
            module.factory(definition = app.compose.lambda2.DefinitionFactory(18) as Definition<RegistrationWaitingForEmailViewModel>)
            module.factory(definition = app.di.factories.ModuleFactoryFunction(20) as Definition<RegisterAccountViewModel>)
            module.factory(definition = app.di2.FactoryDispatcher(17) as Definition<SetNewPasswordViewModel>)
            module.factory(definition = app.di.definitions.DefinitionFactory(17) as Definition<ResetPasswordViewModel>)
            module.factory(definition = app.di.definitions.KoinDefinitionDispatcher(18) as Definition<EnterAccountIdentifierForForgottenPasswordViewModel>)
            module.factory(definition = app.di.ServiceDefinitions(18) as Definition<WishListViewModel2>)
            module.factory(definition = app.callbacks.ModuleDefinition(19) as Definition<ScreenViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition(19) as Definition<PersonalDataViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitions(19) as Definition<ChangeUserPasswordViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher(18) as Definition<ChangeUserEmailViewModel>)
            module.factory(definition = app.di.definitions2.KoinDefinitionDispatcher2(17) as Definition<AddressSuggestionViewModel>)
            module.factory(definition = app.di.definitions2.DefinitionLambda(17) as Definition<StreamsFeedViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinitionFactory(18) as Definition<LiveShowPlayerViewModel>)
            module.factory(definition = app.callbacks.ServiceDefinition2(22) as Definition<RecordedShowPlayerViewModel>)
            module.factory(definition = app.compose.content.DefinitionDispatcher(19) as Definition<LiveShowChatViewModel>)
            module.factory(definition = app.di2.FactoryDefinitions(17) as Definition<RecordedShowChatViewModel>)
            module.factory(definition = app.di2.KoinFactoryLambda(16) as Definition<FollowStateViewModel>)
            // The two impression-tracking variants are registered as separate nested types, so
            // each gets its own key. Requesting one of them does not return the other.
            module.factory(definition = app.di2.DefinitionDispatcher(18) as Definition<StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantB>)
            module.factory(definition = app.di.definitions.ServiceDefinitionFactory(19) as Definition<StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantA>)
            module.factory(definition = app.compose.lambda2.DefinitionFactory(19) as Definition<CreatorProfileViewModel>)
            module.factory(definition = app.di.factories.ModuleFactoryFunction(21) as Definition<ShowSurveyViewModel>)
            module.factory(definition = app.di.definitions.ModuleDefinitionDispatcher(18) as Definition<CreatorProfileStreamShowsViewModel>)
            module.factory(definition = app.di.definitions.DefinitionFactory(18) as Definition<InactivityViewModel>)
            module.factory(definition = app.di.DefinitionDispatcher(19) as Definition<PostsViewModel>)
            module.factory(definition = app.di.ServiceDefinitions(19) as Definition<UpcomingShowTeaserViewModel>)
            // The Koin module builder does not use a result, so the branch ends with Unit.
            Unit
        }
        // Ignores the receiver completely and does no cast, so this branch accepts any value,
        // including null.
        6 -> {
            Unit
        }
        // Only casts the receiver. The branch has no other effect than throwing when the type does
        // not match, and otherwise returns Unit.
        7 -> {
            receiver as androidx.compose.ui.layout.v_2.a_2
            Unit
        }
        // If c() returns null, the let block is skipped and the branch returns null. Otherwise it
        // passes 0 and the value of c() minus the low 32 bits of f to g_2. Example: c() gives 100
        // and f is 0x0000000A_0000001E. The low half is 30, so g_2 receives 0 and 70. The high
        // half of f is masked away and has no effect.
        8 -> {
            val sized = receiver as Y.I_2
            sized.c()?.let { value ->
                val packed = sized.f
                // Both operands are reduced to Int before the subtraction, so the difference is
                // computed in 32-bit arithmetic and can wrap for extreme values.
                j1.g_2(0, value.toInt() - (packed and 0xFFFFFFFFL).toInt())
            }
        }
        // The safe cast returns null for any G_2 that is not a J_2, and the branch then returns
        // null without a call. For a J_2, it calls b on the object held in y and passes that same
        // object's own c field.
        9 -> {
            val p = receiver as O3.G_2
            (p as? O3.J_2)?.let { graph ->
                val graphNodes = graph.y
                graphNodes.b(graphNodes.c)
            }
        }
        // The cast only checks the receiver type. The result of a_3 is returned, and the call does
        // not depend on the receiver at all.
        10 -> {
            receiver as x2.a_2
            androidx.navigation.fragment.a_2.a_3()
        }
        // The backslashes escape the dollar signs, so the literal text $this$item is passed to
        // packedValue and not treated as a string template. The packed result goes straight to
        // c_2, and whatever c_2 returns is returned.
        11 -> {
            val scope = receiver as I.r_2
            I.c_2(DateHashCombiner.packedValue(scope, "\$this\$item"))
        }
        // Expects a list of at least two elements, and a shorter list throws
        // IndexOutOfBoundsException. The first element must be a non-null String: null fails at
        // the !! check and any other type fails the cast.
        12 -> {
            val p = receiver as List<Any?>
            val elementAt = (p[0] as String?)!!
            val obj = p[1]
            val saver = e1.C_2.i
            // Both false and null count as no value, and styles becomes null. Any other object is
            // passed through the saver's b function and cast to L_2. Example: the list "x", false
            // leads to b_2("x", null). The list "x", s leads to b_2("x", b(s)).
            val styles = if (obj != false && obj != null) {
                (saver.b as (Any) -> Any?)(obj) as e1.L_2
            } else {
                null
            }
            e1.m_2.b_2(elementAt, styles)
        }
        // Passes the receiver to e_2 as an Int and returns its result. A non-Int receiver, null
        // included, throws at the cast.
        13 -> {
            p1.e_2(receiver as Int)
        }
        14 -> {
            (receiver as SheetValue) != SheetValue.PartiallyExpanded
        }
        else -> {
            // Unpacks two floats stored in the high and low 32 bits of the packed value
            val packedPair = receiver as B0.e_2
            // shr shifts the sign bit into the top, but toInt keeps only the low 32 bits, so the
            // sign extension has no effect on the result. Example: a is 0x3F800000_40000000. first
            // is the float with bits 0x3F800000, which is 1.0f.
            val first = Float.fromBits((packedPair.a shr 32).toInt())
            // Masking keeps only the low 32 bits. In the same example, second is the float with
            // bits 0x40000000, which is 2.0f.
            val second = Float.fromBits((packedPair.a and 0xFFFFFFFFL).toInt())
            // This branch is reached for every caseIndex other than 0 to 14, including negative
            // values, so any unknown index ends up here. It then fails at the cast unless the
            // receiver is an e_2.
            x.i_2(first, second)
        }
    }
}
