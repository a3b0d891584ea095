/*
 * Draws ShowSurveyComposables.CharacterCountText for a captured resource int and string when the
 * Composer says the group must run, and skips the group otherwise.
 */
package app.compose.buttons;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurveyTitleLambda implements Function2 {
    public final int $titleRes;
    public final String $title;

    public SurveyTitleLambda(int i, String str) {
        this.$titleRes = i;
        this.$title = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // With intValue 2, intValue & 3 is 2, so shouldExecute gets false and bit 0 clear. With 3,
        // it gets true and bit 0 set.
        int intValue = ((Integer) obj2).intValue();
        // When composer.p returns false, composer.skipToGroupEnd() runs and nothing is drawn.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // The 0 and null arguments are fixed for every call; only $titleRes and $title vary.
            ShowSurveyComposables.CharacterCountText(this.$titleRes, 0, composer, null, this.$title);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
