/*
 * Replays FormTextFieldsKt.showSupportingText on the composer passed to invoke, using three stored
 * flags, a callback and a label. Unlike ConditionalComposable, it never skips, passes the label
 * rather than null, and sends updateChangedFlags(1) as the mask instead of 0.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleRowComposable implements Function2 {
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final Function0 onClick;
    /**
     * Forwarded as showSupportingText's fifth argument; null passes through unchecked.
     */
    public final String label;

    public ToggleRowComposable(boolean first, boolean second, boolean third, Function0 onClick, String label, int changed) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.onClick = onClick;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        FormTextFieldsKt.showSupportingText(this.first, this.second, this.third, this.onClick, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
