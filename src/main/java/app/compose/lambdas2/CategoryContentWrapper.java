/*
 * Packs five composable call sites into one Function2. classId picks the site, and three untyped
 * captured fields are cast by each case to its own types. The first constructor fixes classId to
 * 3, which draws the categories top bar. The second constructor takes classId from the caller;
 * cases 0, 1 and 2 and the default case then forward a model, an event callback and a Modifier to
 * one composable each. invoke always receives the Composer as its first argument, and only case 3
 * reads the second argument, as an Integer.
 */
package app.compose.lambdas2;

import app.dynamiccontent.compose.InvokeWrapperAction;

import de.galronia.app.account.help.model.HelpUiModel;
import de.galronia.app.home.category.CategoriesFragment;
import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.CategoryFilterUiModel;
import de.galronia.app.search.result.model.SearchResultUiState;
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel;

import app.help.HelpScreens;
import app.compose.lambdas4.SuggestionComposables;
import app.geometry.ChangedFlags;
import ui.compose.NavigationTopBarKt;

import viewmodel.CategoriesViewModelHolder;

import resources.StringResources;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryContentWrapper implements Function2 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    /**
     * First captured value. Depending on classId it is the error state, filter model, history
     * item, help model or CategoriesFragment, and the cast in invoke must match the constructor
     * that stored it.
     */
    public final Object $channelType;
    /**
     * Second captured value. It is the event callback for every case except 3, where it is the
     * CategoriesViewModelHolder handed on to the top bar.
     */
    public final Object $$dirty;
    /**
     * Third captured value: a Modifier for the forwarding cases, or the navigation Function0 used
     * by case 3.
     */
    public final Object $tile;

    /**
     * Always builds the case-3 variant, so invoke reads the fields back as fragment, holder and
     * Function0.
     */
    public CategoryContentWrapper(CategoriesFragment channelType, CategoriesViewModelHolder dirty, Function0 tile) {
        this.classId = 3;
        this.$channelType = channelType;
        this.$$dirty = dirty;
        this.$tile = tile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        // Any classId other than 0 to 3 reaches the default branch, which expects the first field
        // to hold a HelpUiModel.
        switch (this.classId) {
            case 0: {
                SearchResultUiState.Empty.Error error = (SearchResultUiState.Empty.Error) this.$channelType;
                Function1 onEvent = (Function1) this.$$dirty;
                Modifier modifier = (Modifier) this.$tile;
                Composer composer = (Composer) obj;
                // Cases 0, 1 and 2 and the default case pass the constant 1 through
                // ChangedFlags.updateChangedFlags rather than a value from the caller, and they
                // never read obj2.
                SearchResultsScreenKt.ErrorState(error, onEvent, modifier, composer, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                CategoryFilterUiModel categoryFilterUiModel = (CategoryFilterUiModel) this.$channelType;
                Function1 onEvent = (Function1) this.$$dirty;
                Modifier modifier = (Modifier) this.$tile;
                Composer composer = (Composer) obj;
                SearchResultsScreenKt.CategoryFilterChip(categoryFilterUiModel, onEvent, modifier, composer, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                SearchHistoryItemUiModel searchHistoryItemUiModel = (SearchHistoryItemUiModel) this.$channelType;
                Function1 onEvent = (Function1) this.$$dirty;
                Modifier modifier = (Modifier) this.$tile;
                Composer composer = (Composer) obj;
                SuggestionComposables.SearchHistoryItem(searchHistoryItemUiModel, onEvent, modifier, composer, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3: {
                CategoriesFragment categoriesFragment = (CategoriesFragment) this.$channelType;
                CategoriesViewModelHolder holder = (CategoriesViewModelHolder) this.$$dirty;
                Function0 onNavigate = (Function0) this.$tile;
                Composer composer = (Composer) obj;
                // The second argument must be a boxed Integer here, or the unboxing cast fails.
                intValue = (Integer) obj2;
                // Passes two values derived from the flags: whether the low two bits differ from
                // 2, and the lowest bit. For intValue 2 that is (false, 0); for 3 it is (true, 1).
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The top bar is only shown when the flag on the fragment is set
                    if ((Boolean) categoriesFragment.isOpenFromAccount.getValue()) {
                        // Each branch opens its own replace group with a distinct key. The single
                        // endReplaceGroup after the if closes whichever group was opened, so both
                        // branches must keep starting exactly one group.
                        composer.startReplaceGroup(-584285310);
                        Object rememberedValue = composer.rememberedValue();
                        // The action is stored once, while the slot holds Composer.Companion.getEmpty().
                        // onNavigate is not compared afterwards, so the first one stays in use.
                        if (rememberedValue == Composer.Companion.getEmpty()) {
                            // Wraps onNavigate with the tag 2 in an InvokeWrapperAction, which the
                            // top bar then receives as its Function0.
                            rememberedValue = new InvokeWrapperAction(2, onNavigate);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The title comes from a string resource looked up through the composer,
                        // the holder goes in the fourth position, and the trailing integers are
                        // passed as given.
                        NavigationTopBarKt.NavigationTopBar((Function0) rememberedValue, StringResources.stringResource(2132017527, composer), null, holder, 0.0f, null, null, null, composer, 6, 244);
                    } else {
                        composer.startReplaceGroup(-936411092);
                    }
                    composer.endReplaceGroup();
                } else {
                    // Taken when shouldExecute returns false, so no top bar call is made on this
                    // pass.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                HelpUiModel helpUiModel = (HelpUiModel) this.$channelType;
                Function1 onEvent = (Function1) this.$$dirty;
                Modifier modifier = (Modifier) this.$tile;
                Composer composer = (Composer) obj;
                HelpScreens.HelpContent(helpUiModel, onEvent, modifier, composer, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Used for cases 0, 1 and 2 and the default case. It stores the model, callback and Modifier
     * in the three shared fields, so classId alone decides how they are read back.
     */
    public CategoryContentWrapper(Object channelType, Function1 dirty, Modifier tile, int changed, int classId) {
        this.classId = classId;
        this.$channelType = channelType;
        this.$$dirty = dirty;
        this.$tile = tile;
    }
}
