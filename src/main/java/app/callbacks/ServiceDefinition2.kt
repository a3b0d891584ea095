/*
 * Dispatches on the integer kind to one of thirty branches, each casting its two untyped arguments
 * to the types that branch expects. Three branches pass a throwable and a message to gt.a_2.a.e,
 * and three take a composer and an Int. Most branches build one object from a scope and a
 * parameters holder, fetching each dependency with scope.a by its class and casting it back. The
 * remaining branches return a key taken from a list item, a list of four saved values, or the
 * result of a single call. Every result is returned as Any?, with Unit where nothing is produced.
 */
package app.callbacks

import adapters.CallbackAdapter
import android.content.Context
import appstate.AppStateHolder
import com.ixbefen.corelib.player.manager.PlayerManager
import configuration.ConfigurationFlowProvider
import consent3.ServiceConsentMapper
import conversion.DefaultDispatcherConverter
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.recommendation.usecase.GetRecommendationsUseCase
import de.galronia.app.forgetpassword.AccountIdentifierReducer
import de.galronia.app.presentation.productdetail.mapper.InitialLoadTrackingSourceToTrackingSourceMapper
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogViewModel
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationsProductListClickTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.impression.AddToBasketRecommendationsVisibleItemsTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.mapper.AddToBasketRecommendationMapper
import de.galronia.app.search.filter.mapper.SearchResultsToFiltersStateMapper
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.zenvivel.player.manager.AppContextProvider
import de.galronia.app.zenvivel.player.manager.FollowShowManager
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamShowManager
import de.galronia.app.zenvivel.player.mapper.StreamingShowProductItemUiStateMapper
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.util.PlayerRecordingNavigationInfoFinderDelegate
import de.galronia.app.zenvivel.player.util.PlayerViewHelper
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.player.viewmodel.RecordedShowPlayerViewModel
import de.galronia.app.wishlist.model.WishListItemUiModel
import app.format.defaultDispatcher
import app.error.mapper.UnrecoverableErrorMapper
import factories.InstanceFactory
import app.search.mapper2.FormattedStringMapper
import app.dynamiccontent.mapper.ProductGridViewMapper
import json.JsonProvider
import legal.LegalTextMapper
import logging.PlayerLogger
import mapping.DefaultDispatcherMapper
import media.MediaDataMapper
import app.addtobasket.AddToBasketRecommendationsDialogFragmentArgs
import app.checkout.mapper.OrderItemsMapper
import app.player.PlaybackManagerImpl
import playerstate.PlayerStateHolder
import app.system.powersave.PowerSaveModeViewModel
import app.session.flow.SessionFlowHolder
import app.compose.lambdas3.SheetSections
import shows.ShowRepository
import suggestions.CreatorSuggestionsProvider
import tracking.StreamShowToTrackingSourceMapper
import app.url.UrlParser
import watching.StreamWatchedUseCase
import widgets.WidgetMapper

// Runs the callback body selected by [kind].
internal class ServiceDefinition2(val kind: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
    // Ignores its argument and always selects the sheet sections body (24).
    constructor(n: Int) : this(0x18, 0)

    /**
     * Each branch casts p1 and p2 before using them. A wrong argument type, or null where a
     * non-null type is cast, throws at that cast even when the cast value is then unused, as in
     * kinds 3, 5, 24 and 25.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 to 28, including negative values, falls to the else branch and is
        // treated as a position and a product item.
        return when (kind) {
            // Passes the failure and a message naming the model and the target class to
            // gt.a_2.a.e, then yields Unit, so no converted value comes back.
            0 -> {
                val model = p1 as FilterUiModel
                val throwable = p2 as Throwable
                gt.a_2.a.e(throwable, "Couldn't convert $model into ${SelectedFilterUiModel::class.simpleName}")
                Unit
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // The first argument is bit 0 of changed, and the second is true unless the two
                // low bits equal exactly 2. For changed = 2 that gives 0 and false; for changed =
                // 3 it gives 1 and true. E is called only when p returns false.
                if (!composer.p(changed and 1, (changed and 3) != 2)) {
                    composer.E()
                }
                Unit
            }
            // Same body as kind 1.
            2 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                if (!composer.p(changed and 1, (changed and 3) != 2)) {
                    composer.E()
                }
                Unit
            }
            3 -> {
                // The product is cast but left out of the message, so only the throwable and fixed
                // text reach gt.a_2.a.e.
                val product = p1 as Product
                val throwable = p2 as Throwable
                gt.a_2.a.e(throwable, "Could not map recommendations products for empty basket.")
                Unit
            }
            4 -> {
                val dto = p1 as PostDto.MediaDto
                val throwable = p2 as Throwable
                // The message embeds the DTO's toString output through the string template.
                gt.a_2.a.e(throwable, "Couldn't map $dto")
                Unit
            }
            // From here through kind 23, and again at kind 27, p1 is cast to Ps.a_2 and p2 to
            // Ls.a_2. Many of these branches read only the scope and never touch the parameters.
            5 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Kinds 5, 6, 10, 12 and 14 need nothing beyond scope.defaultDispatcher, so each
                // returns a new instance built from that dispatcher alone.
                DefaultDispatcherMapper(scope.defaultDispatcher)
            }
            6 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                DefaultDispatcherConverter(scope.defaultDispatcher)
            }
            7 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Three dependencies come from scope.a, each requested by its class with two null
                // arguments and cast back to that class. The dispatcher is passed last.
                StreamingShowProductItemUiStateMapper(
                    scope.a(Context::class, null, null) as Context,
                    scope.a(MediaDataMapper::class, null, null) as MediaDataMapper,
                    scope.a(LegalTextMapper::class, null, null) as LegalTextMapper,
                    scope.defaultDispatcher,
                )
            }
            8 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Combines a dependency fetched by class with the value of Bs.b_2.a(scope), which
                // is used as the second argument without a cast.
                SearchResultsToFiltersStateMapper(
                    scope.a(FilterMapper::class, null, null) as FilterMapper,
                    Bs.b_2.a(scope),
                    scope.defaultDispatcher
                )
            }
            9 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Kinds 9, 13 and 15 share one shape: the value of Bs.b_2.a(scope) followed by the
                // dispatcher.
                UnrecoverableErrorMapper(
                    Bs.b_2.a(scope),
                    scope.defaultDispatcher
                )
            }
            10 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                CreatorSuggestionsProvider(scope.defaultDispatcher)
            }
            11 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                ProductGridViewMapper(
                    scope.a(JsonProvider::class, null, null) as JsonProvider,
                    scope.defaultDispatcher,
                )
            }
            12 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                OrderItemsMapper(scope.defaultDispatcher)
            }
            13 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                FormattedStringMapper(
                    Bs.b_2.a(scope),
                    scope.defaultDispatcher
                )
            }
            14 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                ServiceConsentMapper(scope.defaultDispatcher)
            }
            15 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                AccountIdentifierReducer(
                    Bs.b_2.a(scope),
                    scope.defaultDispatcher
                )
            }
            16 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // The type is fixed to IVS here, so the when always takes its IVS branch. That
                // branch builds a PlaybackManagerImpl from a fresh UrlParser and the value of
                // Bs.b_2.a(scope), typed as Context.
                val type: PlayerManager.Type = PlayerManager.Type.IVS
                val appContext: Context = Bs.b_2.a(scope)
                when (type) {
                    PlayerManager.Type.IVS -> PlaybackManagerImpl(
                        UrlParser(),
                        appContext
                    )
                }
            }
            17 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Kinds 17, 19 and 21 construct their object with no arguments, ignoring both
                // scope and parameters.
                CallbackAdapter()
            }
            18 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // The configuration flow provider is fetched by class and is the holder's only
                // constructor argument.
                val configurationFlowProvider = scope.a(ConfigurationFlowProvider::class, null, null) as ConfigurationFlowProvider
                SessionFlowHolder(configurationFlowProvider)
            }
            19 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                AppStateHolder()
            }
            20 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // The fragment arguments are read from parameters at position 0 by class, so the
                // caller must supply them when requesting this view model. The other four
                // dependencies come from scope.a.
                AddToBasketRecommendationsDialogViewModel(
                    parameters.a(0, AddToBasketRecommendationsDialogFragmentArgs::class) as AddToBasketRecommendationsDialogFragmentArgs,
                    scope.a(GetRecommendationsUseCase::class, null, null) as GetRecommendationsUseCase,
                    scope.a(AddToBasketRecommendationMapper::class, null, null) as AddToBasketRecommendationMapper,
                    scope.a(AddToBasketRecommendationsVisibleItemsTrackingDelegate::class, null, null) as AddToBasketRecommendationsVisibleItemsTrackingDelegate,
                    scope.a(AddToBasketRecommendationsProductListClickTrackingDelegate::class, null, null) as AddToBasketRecommendationsProductListClickTrackingDelegate,
                )
            }
            21 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                PowerSaveModeViewModel()
            }
            22 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // Index 0 of parameters must be the navigation parameter and index 1 the show flow
                // provider. They are passed third and fourth, between dependencies fetched from
                // the scope, so that argument order must be kept when editing this list.
                val parameter = parameters.a(0, StreamShowNavigationParameter::class) as StreamShowNavigationParameter
                val provider = parameters.a(1, ShowFlowProvider::class) as ShowFlowProvider
                RecordedShowPlayerViewModel(
                    scope.a(PlayerStateHolder::class, null, null) as PlayerStateHolder,
                    scope.a(PlayerViewHelper::class, null, null) as PlayerViewHelper,
                    parameter,
                    provider,
                    scope.a(PlayerManager::class, null, null) as PlayerManager,
                    scope.a(AppContextProvider::class, null, null) as AppContextProvider,
                    scope.a(ShowRepository::class, null, null) as ShowRepository,
                    scope.a(PlayerEventsTrackingManager::class, null, null) as PlayerEventsTrackingManager,
                    scope.a(FollowShowManager::class, null, null) as FollowShowManager,
                    scope.a(StreamWatchedUseCase::class, null, null) as StreamWatchedUseCase,
                    scope.a(StreamShowManager::class, null, null) as StreamShowManager,
                    scope.a(WidgetMapper::class, null, null) as WidgetMapper,
                    scope.a(PlayerRecordingNavigationInfoFinderDelegate::class, null, null) as PlayerRecordingNavigationInfoFinderDelegate,
                    scope.a(PlayerLogger::class, null, null) as PlayerLogger,
                )
            }
            23 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                // The tracking source mapper fetched by class comes first, followed by the
                // dispatcher.
                InitialLoadTrackingSourceToTrackingSourceMapper(
                    scope.a(StreamShowToTrackingSourceMapper::class, null, null) as StreamShowToTrackingSourceMapper,
                    scope.defaultDispatcher,
                )
            }
            24 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                p2 as Int
                // Apart from the composer, the argument to SheetSectionsPreview is fixed. The Int
                // in p2 is cast only to check its type and is then dropped.
                SheetSections.SheetSectionsPreview(B0.f_2.q(1), composer)
                Unit
            }
            25 -> {
                p1 as Int
                val dtoWithImage = p2 as WishListItemUiModel
                // The Int position is type-checked and ignored, so the result is always the
                // variant SKU as stored. The else branch, by contrast, falls back to the position.
                dtoWithImage.variantSku
            }
            26 -> {
                val environment = p1 as T0.i_2
                val intLiteral = p2 as Int
                // Forwards the Int unchanged to Y on the environment and returns whatever Y
                // returns.
                environment.Y(intLiteral)
            }
            27 -> {
                val scope = p1 as Ps.a_2
                val parameters = p2 as Ls.a_2
                (scope.a(InstanceFactory::class, null, null) as InstanceFactory).create()
            }
            28 -> {
                val saverScope = p1 as s0.q_2
                val styles = p2 as e1.L_2
                // One saver, e1.C_2.h, is reused for all four entries. The list has a fixed order,
                // from index 0 for styles.a through index 3 for styles.d, and each entry comes
                // from e1.C_2.a with that field, the saver and the saver scope.
                val saver = e1.C_2.h
                listOf(
                    e1.C_2.a(styles.a, saver, saverScope),
                    e1.C_2.a(styles.b, saver, saverScope),
                    e1.C_2.a(styles.c, saver, saverScope),
                    e1.C_2.a(styles.d, saver, saverScope),
                )
            }
            else -> {
                val position = p1 as Int
                val lineItem = p2 as ProductItemUiModel
                // Returns the product key when it is non-null, otherwise the Int position, so the
                // result can be either type. For a null key at position 3, the result is 3.
                lineItem.productKey ?: position
            }
        }
    }
}
