/*
 * Defers one of three composable calls behind a single Function2: each constructor fixes kind and
 * fills state, label and changed, and invoke casts them back by kind. Kinds 0 and 2 forward their
 * fields with bit 0 of changed set. Kind 1 instead reads its flags from the second invoke argument
 * and shows an image only while the held Boolean is true.
 */
package app.text.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.compose.state.ComposeState;
import app.compose.state.MutableStateHolder;
import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;
import de.galronia.app.tvshow.compose.TvShowScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaSwitch implements Function2 {
    public final int kind;
    /**
     * Holds a Modifier for kind 0, a MutableStateHolder for kind 1 and an Initial state for kind
     * 2; label likewise holds content, a String or a callback.
     */
    public final Object state;
    public final Object label;
    public final int changed;

    public ComposeLambdaSwitch(Modifier modifier, ComposableLambdaImpl content, int flags) {
        this.kind = 0;
        this.state = modifier;
        this.label = content;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        switch (kind) {
            case 0:
                {
                    Modifier modifier = (Modifier) state;
                    ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) label;
                    ((Integer) p2).getClass();
                    InitializedDisplayPredicate.Content(modifier, composableLambdaImpl, $composer, ChangedFlags.update(changed | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComposeState state = (MutableStateHolder) this.state;
                    String label = (String) this.label;
                    // Only this branch uses the incoming flags: a non-Integer argument fails the
                    // cast, and null fails the unboxing.
                    int flags = (Integer) p2;
                    // The two values passed to p come from the low bits: flags 2 gives 0 and
                    // false, flags 3 gives 1 and true, and flags 6 gives 0 and false.
                    if ($composer.p(flags & 1, (flags & 3) != 2)) {
                        // The held value is unboxed as Boolean, so null throws here. Each branch
                        // makes one call to L with its own fixed number and then reaches the
                        // shared F call below.
                        if ((Boolean) state.getValue()) {
                            $composer.L(1248903180);
                            TvShowScreenKt.showImage(changed, 0, $composer, null, label);
                        } else {
                            $composer.L(37410859);
                        }
                        $composer.F();
                    } else {
                        $composer.E();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    FiltersScreenUiState.WithoutFilters.Initial state = (FiltersScreenUiState.WithoutFilters.Initial) this.state;
                    Function1 label = (Function1) this.label;
                    Composer $composer2 = $composer;
                    ((Integer) p2).intValue();
                    FiltersScreenKt.InitialFiltersPlaceholder(state, label, $composer2, ChangedFlags.update(changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }

    public ComposeLambdaSwitch(FiltersScreenUiState.WithoutFilters.Initial initial, Function1 onRetry, int $changed) {
        this.kind = 2;
        this.state = initial;
        this.label = onRetry;
        this.changed = $changed;
    }

    public ComposeLambdaSwitch(MutableStateHolder stateHolder, int flags, String text) {
        this.kind = 1;
        this.state = stateHolder;
        this.changed = flags;
        this.label = text;
    }
}
