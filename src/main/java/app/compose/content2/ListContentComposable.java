/*
 * Captures the arguments of one FormLayoutKt.formLayout call and replays them on the composer
 * passed to invoke. These include the item list, a ComposableLambdaImpl for content and a
 * selection callback. The incoming Integer is only cast-checked; the mask sent on is
 * updateChangedFlags(changed | 1).
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentComposable implements Function2 {
    /**
     * Stored by reference and handed to formLayout as is, so changes made to the list after
     * construction are seen when invoke runs.
     */
    public final List items;
    public final ComposableLambdaImpl content;
    public final Modifier modifier;
    public final float paddingStart;
    public final float paddingEnd;
    public final Function1 onSelect;
    public final int changed;

    public ListContentComposable(List items, ComposableLambdaImpl content, Modifier modifier, float paddingStart, float paddingEnd, Function1 onSelect, int changed) {
        this.items = items;
        this.content = content;
        this.modifier = modifier;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        FormLayoutKt.formLayout(this.items, this.content, this.modifier, this.paddingStart, this.paddingEnd, this.onSelect, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
