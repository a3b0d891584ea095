/*
 * Draws one resource icon whose tint depends on isHighlighted, and skips the work when the
 * Composer reports that nothing has to run.
 */
package app.ui.compose6;

import app.util.Color2;

import palette.ChatColors;

import app.compose.image.ResourceIconKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatBadgeComposable implements Function2 {
    public final boolean isHighlighted;

    public ChatBadgeComposable(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The first condition is true unless the low two bits of the argument equal 2: for
        // example, 2 or 6 give false, while 0, 1 and 3 give true. The Composer combines it with
        // bit 0 to decide between drawing and skipping the group.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // A highlighted badge uses Color2.HIGHLIGHT; otherwise the badge uses
            // ChatColors.INACTIVE.
            long tint = this.isHighlighted ? Color2.HIGHLIGHT : ChatColors.INACTIVE;
            int iconRes = 2131231139;
            ResourceIconKt.ResourceIcon(iconRes, null, tint, 0L, 0.0f, 0.0f, composer, 48, 116);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
