/*
 * A two-argument Compose callback that draws ProductSheetHeader again from the captured modifier,
 * title and click action with the composer it receives.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String subtitle;

    /**
     * The leading mask is not stored, and the parameters come as modifier, title, subtitle and
     * onClick, which differs from the field order.
     */
    public SectionLambda(int mask, Modifier modifier, String title, String subtitle, Function0 onClick) {
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flag value 385 is fixed. The header shows no subtitle; composer and flags come last.
        StreamShowProductSheetsKt.ProductSheetHeader(modifier, title, onClick, composer, ChangedFlags.update(385), 0);
        return Unit.INSTANCE;
    }
}
