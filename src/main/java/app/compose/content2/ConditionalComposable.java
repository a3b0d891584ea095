/*
 * Wraps a call to FormTextFieldsKt.showSupportingText with three stored flags and a content
 * callback, passing null where the ToggleRow variants pass a label. Unlike those variants, invoke
 * lets the composer skip the call.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalComposable implements Function2 {
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final Function0 content;

    public ConditionalComposable(boolean first, boolean second, boolean third, Function0 content) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Integer) changedObject).intValue();
        // The first argument is false only when the low two bits equal 2: a mask of 2 may skip,
        // while a mask of 0 or 1 runs the body.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            FormTextFieldsKt.showSupportingText(this.first, this.second, this.third, this.content, null, composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
