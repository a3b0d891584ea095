/*
 * Packages one of seven composable calls into a two-argument lambda that is invoked with a
 * Composer and an integer. A constructor fixes the variant, two opaque arguments and the caller's
 * changed bits, and invoke casts first and second to the types the chosen branch expects before
 * forwarding them with flags derived from changed. The casts only succeed when the constructor
 * used matches the branch, so first and second must be filled in the layout that case reads. Every
 * branch returns Unit.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import app.compose.buttons.ShowSurveyComposables;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;
import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.personaldata.PersonalDataState;
import de.galronia.app.product.detail.model.ProductDetailUiModel;
import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.SearchResultUiState;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import app.geometry.ChangedFlags;

import graphic.GraphicSource;

import image.GraphicImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.navargs.DimensionSelectionKt;

import app.feed.upcoming.UpcomingPreviewContent;

public final class ContentComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    /**
     * Primary argument: an error state, search results, modifier, color selection, graphic source
     * or upcoming preview, depending on the variant; in variant 2 and in the default branch it
     * holds the modifier.
     */
    public final Object first;

    /**
     * Changed bits captured at construction; most branches set bit 0 before handing them to
     * ChangedFlags.update, so a stored 4 reaches that call as 5.
     */
    public final int changed;

    /**
     * Secondary argument: a callback, modifier or string, again chosen by the variant.
     */
    public final Object second;

    /**
     * Fixes variant 2, putting the modifier in first and the text in second, which is the layout
     * the CharacterCountText branch casts.
     */
    public ContentComposable(int changed, int ignored, androidx.compose.ui.b_2 modifier, String str) {
        this.variant = 2;
        this.first = modifier;
        this.changed = changed;
        this.second = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                PersonalDataState.PersonalDataErrorState personalDataErrorState = (PersonalDataState.PersonalDataErrorState) this.first;
                Function1 function12 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is forced on before the update call, so for changed = 6 the update call
                // receives 7.
                PersonalDataScreenKt.ErrorContent(personalDataErrorState, function12, composer, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                SearchResultUiState.WithResults withResults = (SearchResultUiState.WithResults) this.first;
                androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.second;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                SearchResultsScreenKt.ResultsContent(withResults, modifier, composer2, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.ui.b_2 modifier2 = (androidx.compose.ui.b_2) this.first;
                String str = (String) this.second;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // Unlike the other branches, the flags come from the constant 1, and the untouched
                // changed value is passed as a separate leading argument.
                int flags = ChangedFlags.update(1);
                ShowSurveyComposables.CharacterCountText(this.changed, flags, composer3, modifier2, str);
                return Unit.INSTANCE;
            }
            case 3: {
                ProductDetailUiModel.DimensionSelection.Color color = (ProductDetailUiModel.DimensionSelection.Color) this.first;
                Function1 function13 = (Function1) this.second;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                DimensionSelectionKt.ColorDimensionVertical(color, function13, composer4, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                GraphicSource graphicSource = (GraphicSource) this.first;
                androidx.compose.ui.b_2 modifier3 = (androidx.compose.ui.b_2) this.second;
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                GraphicImageKt.GraphicImage(graphicSource, modifier3, composer5, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                FeedShowUiModel.Upcoming.Preview preview = (FeedShowUiModel.Upcoming.Preview) this.first;
                androidx.compose.ui.b_2 modifier4 = (androidx.compose.ui.b_2) this.second;
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                UpcomingPreviewContent.PreviewDetails(preview, modifier4, composer6, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Reached by variant 6 and by any value not matched above; here second is the callback
            // and first the modifier, mirroring the variant-6 constructor.
            default: {
                Function1 function14 = (Function1) this.second;
                androidx.compose.ui.b_2 modifier5 = (androidx.compose.ui.b_2) this.first;
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                NotificationSettingsScreenKt.RetryContent(ChangedFlags.update(this.changed | 1), composer7, modifier5, function14);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor in which the first int is the changed bits and the second the variant,
     * so new ContentComposable(8, 4, source, modifier) renders GraphicImage, and the update call
     * receives 9.
     */
    public ContentComposable(int i, int i2, Object obj, Object obj2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    public ContentComposable(ProductDetailUiModel.DimensionSelection.Color color, Function1 function1, int i) {
        this.variant = 3;
        this.first = color;
        this.second = function1;
        this.changed = i;
    }

    /**
     * Fixes variant 6, which only the default branch handles; first takes the modifier and second
     * the callback, the reverse of the parameter order.
     */
    public ContentComposable(Function1 function1, androidx.compose.ui.b_2 modifier, int i) {
        this.variant = 6;
        this.second = function1;
        this.first = modifier;
        this.changed = i;
    }
}
