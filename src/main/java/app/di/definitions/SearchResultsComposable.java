/*
 * Wraps either the personal-data event section or the search-results placeholder into a content
 * lambda. Each constructor fixes the variant together with the one argument that branch casts: a
 * callback for variant 0 and a modifier for variant 1.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    public final int changed;

    public final Object argument;

    public SearchResultsComposable(int changed, androidx.compose.ui.b_2 modifier, int ignored) {
        this.variant = 1;
        this.changed = changed;
        this.argument = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Function1 function1 = (Function1) this.argument;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                PersonalDataScreenKt.EventSection(function1, composer, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.argument;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Flags come from the constant 1 here, and the stored changed value is passed
                // unaltered as a separate first argument rather than combined with bit 0.
                int flags = ChangedFlags.update(1);
                SearchResultsScreenKt.Placeholder(this.changed, flags, composer, modifier);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes variant 0 with changed first and the callback second, so new
     * SearchResultsComposable(4, onEvent) calls EventSection, and the update call receives 5.
     */
    public SearchResultsComposable(int changed, Function1 function1) {
        this.variant = 0;
        this.argument = function1;
        this.changed = changed;
    }
}
