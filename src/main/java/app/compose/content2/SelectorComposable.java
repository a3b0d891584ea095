/*
 * Captures the arguments of one AppTextFieldKt.AppTextField call and replays them on the composer
 * passed to invoke. Two masks go to the callee: first a fixed updateChangedFlags(1), then the
 * stored changed value unchanged.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectorComposable implements Function2 {
    public final String title;
    public final Function1 onValueChange;
    public final String hint;
    public final Modifier modifier;
    public final String value;
    /**
     * Passed to AppTextField as given; no range check happens here, so zero or negative values
     * reach the callee unchanged.
     */
    public final int maxLines;
    public final Function0 onNext;
    public final Function0 onDone;
    public final int changed;

    /**
     * The final int argument becomes the changed field that invoke forwards as AppTextField's last
     * argument.
     */
    public SelectorComposable(String title, Function1 onValueChange, String hint, Modifier modifier, String value, int maxLines, Function0 onNext, Function0 onDone, int changedFlags, int changed) {
        this.title = title;
        this.onValueChange = onValueChange;
        this.hint = hint;
        this.modifier = modifier;
        this.value = value;
        this.maxLines = maxLines;
        this.onNext = onNext;
        this.onDone = onDone;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        AppTextFieldKt.AppTextField(this.title, this.onValueChange, this.hint, this.modifier, this.value, this.maxLines, this.onNext, this.onDone, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), this.changed);
        return Unit.INSTANCE;
    }
}
