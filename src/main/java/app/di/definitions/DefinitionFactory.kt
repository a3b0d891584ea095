/*
 * Builds objects on demand for a Koin container, plus one Compose UI body, all through a single
 * two-argument function whose behaviour is fixed by the id given at construction. Each id selects
 * exactly one branch. Most branches cast the receiver to a Koin Scope and build one object,
 * resolving its constructor dependencies with scope.get (no qualifier, no parameters), and many
 * also pass the dispatcher from defaultDispatcher(scope). Branch 0 instead draws UI from a
 * Composer and a changed mask, and branch 19 turns a LineStyle into a list for a SaveScope. Ids
 * outside 0 to 27 all reach the final ResetPasswordRequestMapper branch.
 */
package app.di.definitions

import app.address.mapper.AddressResponseMapper
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.data.database.ReAuthenticationInterceptorQualifiers
import app.checkout.mapper.BankAccountInfoMapper
import app.di.factories.Flow4
import com.ixbefen.chat.corelib.data.connectivity.datasource.ConnectivityDataSourceImpl
import app.config.holder2.LocalizedConfigRepositoryWrapper
import app.di2.CoreModule
import app.ui.mapper.RelativeDateMapper
import de.galronia.app.R
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.checkout.old.viewmodel.BankAccountInformationViewModel
import de.galronia.app.common.player.FullScreenPlayerViewModel
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.login.ReAuthenticationInterceptorImpl
import de.galronia.app.data.tvshow.mapper.TvLiveVideoReferenceResponseToTvUrlObjectsMapper
import de.galronia.app.data.tvshow.mapper.TvVideoSourceResponseModelToTvUrlObjectMapper
import de.galronia.app.data.user.PersonalInformationDao
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.dynamiccontent.mapper.DeepLinkProductListToCompleteGridUiStateMapper
import de.galronia.app.dynamiccontent.mapper.DynamicCategoryMapper
import de.galronia.app.dynamiccontent.resolver.DynamicDeepLinkProductListToProductGridUiStateResolver
import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.resetpassword.ResetPasswordViewModel
import de.galronia.app.resetpassword.mapper.OperationStatusAndPasswordToResetPasswordUiStateMapper
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithRemovedFiltersSelectionsReducer
import de.galronia.app.search.suggestion.mapper.SearchHistoryItemToSearchHistoryItemUiModelMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.show.upcoming.mapper.ProductListToUpcomingStreamProductCarouselUiModelMapper
import de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper
import de.galronia.app.tvshow.mapper.TvShowWithVideoInformationToTrackingListNameMapper
import dispatchers.defaultDispatcher
import errors.ErrorReporter
import app.search.mapper.FilterGroupUiModelMapper
import app.callbacks.CategoryFilterMapper
import app.callbacks.FilterUiModelToSearchFilterMapper
import app.callbacks.FilterUiModelToSelectedFilterMapper
import rn.FollowStateReducer
import following.FollowingStateToFollowUiStateMapper
import app.data.mapper.LoginRequestMapper
import app.data.mapper.SessionResponseMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resetpassword.mapper.ResetPasswordErrorMapper
import passwordrequest.ResetPasswordRequestMapper
import app.resetpassword2.ResetPasswordReducer
import payment.PaymentTypeMapper
import feed.mapper.PostMediaUiMapper
import app.tracking.mapper5.CategoryPromoMapper
import productmapper.ProductPurchaseFlags
import saving.SaveScope
import ym.SearchFilterMapper
import searchresult.GetSearchResultUseCase
import app.login.session.LoginRemoteSource
import app.login.session.SessionStore
import app.data.preferences.SettingsStore
import showtracking.ShowToStreamTypeListNameMapper
import app.ixlarel.RenreZoConfirmationMapper
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import textstyle.LineStyle
import upcoming.mapper.CountdownMapper
import upcoming.mapper.DateColorMapper
import app.tracking.mapper4.VideoTrackingEventNameMapper

class DefinitionFactory(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The receiver and argument are cast before anything is built, so passing types that do not
     * match the id's branch throws ClassCastException. Within the Koin branches, a dependency with
     * no matching definition makes scope.get throw before the constructor runs.
     */
    override operator fun invoke(receiver: Any?, argument: Any?): Any? {
        when (this.id) {
            0 -> {
                val composer = receiver as Composer
                // The Compose change mask arrives as the second argument. For example, changed = 2
                // gives (2 and 3) == 2 and flags 0, so Compose may skip this body, while changed =
                // 1 forces the check to true.
                val changed = argument as Int
                // Skips recomposition when nothing changed
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // copy keeps the theme's titleMedium style and changes only its font weight to
                    // bold; the text comes from the tag_not_found string resource of the current
                    // configuration.
                    Text(stringResource(R.string.tag_not_found), style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
                } else {
                    // When skipped, the composer keeps the Text already emitted for this group
                    // instead of re-running the body.
                    composer.skipToGroupEnd()
                }
                // The function type demands an Any? result, so the UI branch returns Unit
                // explicitly.
                return Unit
            }
            1 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Eleven arguments are passed by position, so their order must match FeedMapper's
                // constructor; each mapper comes from the same scope that is building this one.
                return FeedMapper(scope.get(RelativeTimeMapper::class, null, null), scope.get(RecordingUiMapper::class, null, null), scope.get(TimeOffsetUiMapper::class, null, null), scope.get(ShowProfileMapper::class, null, null), scope.get(StartsSoonMapper::class, null, null), scope.get(RelativeDateMapper::class, null, null), scope.get(ProductListToUpcomingStreamProductCarouselUiModelMapper::class, null, null), scope.get(CountdownMapper::class, null, null), scope.get(DateColorMapper::class, null, null), scope.get(FollowingStateToFollowUiStateMapper::class, null, null), defaultDispatcher(scope))
            }
            2 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The stream-type list name mapper is resolved from the scope, so it must be
                // defined in the container for this branch to succeed.
                return ShowAndImpressionTypeToTrackingListNameMapper(scope.get(ShowToStreamTypeListNameMapper::class, null, null), defaultDispatcher(scope))
            }
            3 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // This branch and the other single-argument mapper branches below take only the
                // default dispatcher and nothing else from the scope.
                return PostMediaUiMapper(defaultDispatcher(scope))
            }
            4 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return ProductPurchaseFlags(defaultDispatcher(scope))
            }
            5 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return FilterUiModelToSelectedFilterMapper(defaultDispatcher(scope))
            }
            6 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return CategoryFilterMapper(defaultDispatcher(scope))
            }
            7 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The root category mapper is resolved from the container rather than constructed
                // here, so it uses whatever scoping its own definition has.
                return DynamicCategoryMapper(scope.get(RootCategoryToRootCategoryUiModelMapper::class, null, null), defaultDispatcher(scope))
            }
            8 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // androidContext requires the container to have been started with an Android
                // context; the context is passed between the mappers and the dispatcher.
                return FilterScreenUiStateWithRemovedFiltersSelectionsReducer(scope.get(GetSearchResultUseCase::class, null, null), scope.get(CategoryFilterMapper::class, null, null), scope.get(FilterGroupUiModelMapper::class, null, null), scope.get(SearchFilterMapper::class, null, null), scope.get(FilterUiModelToSearchFilterMapper::class, null, null), scope.androidContext(), defaultDispatcher(scope))
            }
            9 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return TvShowWithVideoInformationToTrackingListNameMapper(defaultDispatcher(scope))
            }
            10 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Unlike most branches, the dispatcher goes first here and the suggestion item
                // mapper second.
                return SearchHistoryItemToSearchHistoryItemUiModelMapper(defaultDispatcher(scope), scope.get(SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper::class, null, null))
            }
            11 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return RenreZoConfirmationMapper(defaultDispatcher(scope))
            }
            12 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return FollowStateReducer(defaultDispatcher(scope))
            }
            13 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Built from the Android context alone, with no other container dependencies.
                return ConnectivityDataSourceImpl(scope.androidContext())
            }
            14 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Receives no dispatcher, only the search use case, the config wrapper and the
                // grid mapper.
                return DynamicDeepLinkProductListToProductGridUiStateResolver(scope.get(GetSearchResultUseCase::class, null, null), scope.get(LocalizedConfigRepositoryWrapper::class, null, null), scope.get(DeepLinkProductListToCompleteGridUiStateMapper::class, null, null))
            }
            15 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The caller must supply a Flow4 as the first injection parameter, or elementAt
                // fails. Two dispatchers are passed, one from defaultDispatcher(scope) and one
                // from CoreModule.getDefaultDispatcher(scope), in that order.
                return BankAccountInformationViewModel(parameters.elementAt<Flow4>(0, Flow4::class), scope.get(BankAccountInfoMapper::class, null, null), defaultDispatcher(scope), CoreModule.getDefaultDispatcher(scope))
            }
            16 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Needs only the screen tracking use case.
                return FullScreenPlayerViewModel(scope.get(TrackScreenUseCase::class, null, null))
            }
            17 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The first injection parameter must be a String; it is passed ahead of the four
                // resolved collaborators.
                return ResetPasswordViewModel(parameters.elementAt<String>(0, String::class), scope.get(SetNewPasswordUseCase::class, null, null), scope.get(ResetPasswordReducer::class, null, null), scope.get(OperationStatusAndPasswordToResetPasswordUiStateMapper::class, null, null), scope.get(ResetPasswordErrorMapper::class, null, null))
            }
            18 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Built from the two inactivity timer use cases.
                return InactivityViewModel(scope.get(RestartInactivityTimerUseCase::class, null, null), scope.get(SetIsTimerCancellationRequiredUseCase::class, null, null))
            }
            19 -> {
                // Unlike the other branches, this one receives a SaveScope and a LineStyle, and
                // the SaveScope is not read.
                val saveScope = receiver as SaveScope
                val value = argument as LineStyle
                // Produces a three-entry list: the ratio and flags copied from the incoming style,
                // then a Mode entry built from the fixed value 0 rather than from the style.
                return listOf(LineStyle.Ratio(value.ratio), LineStyle.Flags(value.flags), LineStyle.Mode(0))
            }
            20 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Like the connectivity source, this needs only the Android context.
                return FirebaseDataSource(scope.androidContext())
            }
            21 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Both endpoint URLs are plain concatenations onto baseUrl() with no separator
                // added, so a base of "api/" gives "api/cs/mobile/login" and
                // "api/cs/mobile/refresh". The qualifiers object is looked up separately for each
                // URL, and the remaining seven collaborators are resolved in constructor order.
                return ReAuthenticationInterceptorImpl(scope.get<ReAuthenticationInterceptorQualifiers>(ReAuthenticationInterceptorQualifiers::class, null, null).apiBaseUrlUseCase.configuration.baseUrl() + "cs/mobile/login", scope.get<ReAuthenticationInterceptorQualifiers>(ReAuthenticationInterceptorQualifiers::class, null, null).apiBaseUrlUseCase.configuration.baseUrl() + "cs/mobile/refresh", scope.get(ErrorReporter::class, null, null), scope.get(PersonalInformationDao::class, null, null), scope.get(SettingsStore::class, null, null), scope.get(SessionStore::class, null, null), scope.get(LoginRemoteSource::class, null, null), scope.get(LoginRequestMapper::class, null, null), scope.get(SessionResponseMapper::class, null, null))
            }
            22 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The DAO is taken from whichever HseDatabase instance the scope resolves rather
                // than being constructed here, so it is tied to that database object.
                return scope.get<HseDatabase>(HseDatabase::class, null, null).dao()
            }
            23 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Another mapper that takes only the default dispatcher from the scope.
                return CategoryPromoMapper(defaultDispatcher(scope))
            }
            24 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // The video source mapper is resolved first and passed ahead of the dispatcher.
                return TvLiveVideoReferenceResponseToTvUrlObjectsMapper(scope.get(TvVideoSourceResponseModelToTvUrlObjectMapper::class, null, null), defaultDispatcher(scope))
            }
            25 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Only the default dispatcher is injected.
                return VideoTrackingEventNameMapper(defaultDispatcher(scope))
            }
            26 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Only the default dispatcher is injected.
                return PaymentTypeMapper(defaultDispatcher(scope))
            }
            27 -> {
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                // Last explicitly numbered id; any id beyond 27, or a negative one, skips this and
                // reaches the branch below.
                return AddressResponseMapper(defaultDispatcher(scope))
            }
            else -> {
                // Catches every id not listed above, so an unexpected id quietly builds a
                // ResetPasswordRequestMapper instead of failing.
                val scope = receiver as Scope
                val parameters = argument as ParametersHolder
                return ResetPasswordRequestMapper(defaultDispatcher(scope))
            }
        }
    }
}
