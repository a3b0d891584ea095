/*
 * Adapts three different composable calls to the Function2 shape (Composer, Integer) so that any
 * of them can be stored and invoked later as one lambda type. The constructor captures two untyped
 * objects and a case index. invoke casts those objects to the types the chosen branch expects,
 * passes them with the composer to that call, and returns Unit.
 */
package app.categories.compose;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.tvshow.compose.TvShowScreenKt;
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda whose target call is chosen by caseIndex.
public final class TvShowHeadlineLambda implements Function2 {

    /**
     * 0 picks the search prompt, 1 the a_2 call, and any other value the headline text.
     */
    public final int caseIndex;
    /**
     * The type of each slot depends on caseIndex; a wrong type fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Function1 onSearchSubmitted = (Function1) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // SearchPrompt takes the flags first and the callback last, which is not the order
                // the slots are read in.
                CategoriesScreenKt.SearchPrompt(ChangedFlags.update(1), composer, modifier, onSearchSubmitted);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.text.contextmenu.provider.a_2 system = (androidx.compose.foundation.text.contextmenu.provider.a_2) this.first;
                Function0 action = (Function0) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                system.b(action, composer2, ChangedFlags.update(7));
                return Unit.INSTANCE;
            // Reached for every index other than 0 and 1, negative values included.
            default:
                TvShowHeadlineUiModel headline = (TvShowHeadlineUiModel) this.first;
                Modifier modifier2 = (Modifier) this.second;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                TvShowScreenKt.headlineText(headline, modifier2, composer3, ChangedFlags.update(49));
                return Unit.INSTANCE;
        }
    }

    // The first argument is not used.
    public TvShowHeadlineLambda(int i, int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }
}
