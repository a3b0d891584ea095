/*
 * Wraps search suggestion content in a call to SurfaceKt.a. invoke first asks the composer whether
 * to run. If so, it builds a SearchSuggestionWeightedContent from the captured elevation, state
 * and content callback, wraps it with ComposableLambdaFactory.rememberLambda, and passes it as one
 * argument. Otherwise the group is skipped.
 */
package app.compose.lambdas4;

import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;

import composable.ComposableLambdaFactory;

import de.galronia.app.search.suggestion.model.SearchSuggestionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchSuggestionSurfaceLambda implements Function2 {
    public final float elevation;
    public final SearchSuggestionUiState uiState;
    public final Function1 content;

    public SearchSuggestionSurfaceLambda(float elevation, SearchSuggestionUiState uiState, Function1 content) {
        this.elevation = elevation;
        this.uiState = uiState;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Skip the surface when the composer reports nothing to recompose.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Every other argument to SurfaceKt.a is a constant (nulls, zeros, 12582912 and 127),
            // and rememberLambda receives the fixed integer -519339521 along with the composer.
            SurfaceKt.a(null, null, 0L, 0L, 0.0f, 0.0f, ComposableLambdaFactory.rememberLambda(-519339521, new SearchSuggestionWeightedContent(this.elevation, this.uiState, this.content), composer), composer, 12582912, 127);
            unit = Unit.INSTANCE;
            return unit;
        }
        // When execution is skipped, skipToGroupEnd moves the composer past this group so that the
        // previous output is kept.
        composer.skipToGroupEnd();
        unit = Unit.INSTANCE;
        return unit;
    }
}
