/*
 * A two-argument Compose callback that calls FilterOptionRow again with the captured enabled,
 * selected, state and modifier values and the composer it receives.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.util.BrushFactory;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterSelectionLambda implements Function2 {
    public final boolean isEnabled;
    public final boolean isSelected;
    public final BrushFactory state;
    public final Modifier modifier;
    /**
     * Changed bits captured when the lambda was built. They are ORed with 1 before
     * ChangedFlags.update, so the value handed to update always has bit 0 set.
     */
    public final int changedFlags;

    public FilterSelectionLambda(boolean isEnabled, boolean isSelected, BrushFactory state, Modifier modifier, int changedFlags) {
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.state = state;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer cast above rejects a null or non-Integer argument, but its value is dropped;
        // only the stored flags feed the new changed value.
        int changed = ChangedFlags.update(changedFlags | 1);
        FilterSelectionScreenKt.FilterOptionRow(isEnabled, isSelected, state, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
