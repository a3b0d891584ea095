/*
 * Replays SectionTitleKt.sectionTitle with the stored text and size on the given composer. The
 * incoming mask is only cast-checked, and the mask passed on is fixed at updateChangedFlags(1)
 * rather than derived from any argument.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
    public final String text;
    public final float size;

    public LabelComposable(String text, int changed, float size) {
        this.text = text;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        SectionTitleKt.sectionTitle(this.text, this.size, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
