/*
 * One Function2 type that serves two different composable calls, chosen by the kind its
 * constructor sets. The first constructor captures a CategoryUiModel with a Function0 and leads
 * invoke to CategoryComponentsKt.CategoryCard. The second captures a FiltersScreenUiState with a
 * Function1 and leads to FiltersScreenKt.FiltersScreen. The model and callback fields are typed
 * Object and are cast back according to kind, so their contents must match the constructor that
 * set kind.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.categories.model.CategoryUiModel;
import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import callbacks.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /**
     * Set only by the constructors: 0 for the category card and 1 for the filters screen. Invoke
     * treats every value other than 0 as the filters case.
     */
    public final int kind;
    public final Object model;
    public final Object callback;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ContentLambda(CategoryUiModel categoryUiModel, Function0 function0, Modifier modifier, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.model = categoryUiModel;
        this.callback = function0;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * In this variant the two int values become the second and third arguments of FiltersScreen,
     * forwarded as they are. The trailing flag argument is computed from the constant 1.
     */
    public ContentLambda(FiltersScreenUiState filtersScreenUiState, int changedFlags, int defaultFlags, Function1 function1, Modifier modifier, int unused) {
        this.kind = 1;
        this.model = filtersScreenUiState;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.callback = function1;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                CategoryUiModel categoryUiModel = (CategoryUiModel) this.model;
                Function0 function0 = (Function0) this.callback;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // For the card, the captured flags get their lowest bit ORed in before update; for
                // example, 4 becomes 5. defaultFlags is passed as the last argument unchanged.
                int flags = ChangedFlags.update(this.changedFlags | 1);
                int defaultFlags = this.defaultFlags;
                Modifier modifier = this.modifier;
                CategoryComponentsKt.CategoryCard(categoryUiModel, function0, modifier, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            default:
                // These casts assume the second constructor. An instance built by the first
                // constructor never reaches this branch, because its kind is 0.
                FiltersScreenUiState filtersScreenUiState = (FiltersScreenUiState) this.model;
                Function1 function1 = (Function1) this.callback;
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                int flags2 = ChangedFlags.update(1);
                int changedFlags2 = this.changedFlags;
                int defaultFlags2 = this.defaultFlags;
                Modifier modifier2 = this.modifier;
                FiltersScreenKt.FiltersScreen(filtersScreenUiState, changedFlags2, defaultFlags2, function1, modifier2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
