/*
 * Picks one of three modifier-only composables by the kind fixed at construction. It calls that
 * composable with the captured modifier, the Composer given to invoke and flags from
 * ChangedFlags.withChangedFlags(1). The Composer cast happens before the switch, so every kind
 * needs a Composer as the first argument.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.feed.upcoming.UpcomingStreamsSection;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public SwitchLambda(Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Kind 0 draws PlaceholderScreen.PlaceholderItems and kind 1 draws
        // UpcomingStreamsSection.UpcomingStreamsTitle. Any other value, such as 2 or -1, draws
        // FiltersScreenKt.FiltersSpacer.
        switch (kind) {
            case 0:
                int changed = ChangedFlags.withChangedFlags(1);
                PlaceholderScreen.PlaceholderItems(modifier, composer, changed);
                break;
            case 1:
                changed = ChangedFlags.withChangedFlags(1);
                UpcomingStreamsSection.UpcomingStreamsTitle(modifier, composer, changed);
                break;
            default:
                changed = ChangedFlags.withChangedFlags(1);
                FiltersScreenKt.FiltersSpacer(modifier, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
