/*
 * Holds the arguments of FilterSelectionScreenKt.TextFilterSelection and replays the call whenever
 * Compose invokes it as a two-argument function. It takes the Composer from the first argument and
 * ignores the second. The label, text-filter model, enabled flag, change callback and modifier
 * pass through unchanged from the final fields.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterSelectionTextLambda implements Function2 {
    public final String label;
    public final FilterSelectionUiModel.Text state;
    public final boolean enabled;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int changedFlags;

    public FilterSelectionTextLambda(String label, FilterSelectionUiModel.Text state, boolean enabled, Function1 onChange, Modifier modifier, int changedFlags) {
        this.label = label;
        this.state = state;
        this.enabled = enabled;
        this.onChange = onChange;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The low bit is set on the captured flags before ChangedFlags.update, so 0 becomes 1 and
        // 2 becomes 3.
        int changedFlags2 = ChangedFlags.update(this.changedFlags | 1);
        FilterSelectionScreenKt.TextFilterSelection(
                this.label,
                this.state,
                this.enabled,
                this.onChange,
                this.modifier,
                (Composer) first,
                changedFlags2);
        return Unit.INSTANCE;
    }
}
