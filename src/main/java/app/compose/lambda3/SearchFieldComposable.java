/*
 * Adapts a stored set of arguments to LabeledSwitch so that it can be invoked as a two-argument
 * composable function. The constructor fills the $-prefixed fields, and invoke passes them on
 * together with the composer and derived flags, then returns Unit.
 */
package app.compose.lambda3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchFieldComposable implements Function2 {
    public final String $label;
    public final Function1 $onValueChange;
    public final boolean $enabled;
    public final boolean $selected;
    public final Modifier $modifier;
    public final String $placeholder;
    public final int $changed;
    public final int $default;

    /**
     * The parameters map to fields out of order: i becomes $changed, i2 becomes $default, str is
     * the label, str2 the placeholder, z the enabled flag and z2 the selected flag.
     */
    public SearchFieldComposable(int i, int i2, Modifier modifier, String str, String str2, Function1 function1, boolean z, boolean z2) {
        this.$label = str;
        this.$onValueChange = function1;
        this.$enabled = z;
        this.$selected = z2;
        this.$modifier = modifier;
        this.$placeholder = str2;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = this.$changed;
        // LabeledSwitch takes the composer, the flags and the default mask after the other arguments. As
        // with the other calls, bit 0 is set on the stored flags first.
        LabeledSwitchKt.LabeledSwitch(this.$label, this.$onValueChange, this.$enabled, this.$selected, this.$modifier, this.$placeholder, composer, ChangedFlags.update(i | 1), this.$default);
        return Unit.INSTANCE;
    }
}
