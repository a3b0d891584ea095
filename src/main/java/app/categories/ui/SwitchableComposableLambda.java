/*
 * When invoked with a Composer, draws either a category divider or a section header with the
 * captured modifier. An index of 0 calls CategoriesLayout.CategoryDivider, and every other value
 * calls HeaderComponentsKt.SectionHeader; both pass ChangedFlags.update(1) as the flag argument.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.lambdas3.HeaderComponentsKt;
import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposableLambda implements Function2 {
    public final int switchIndex;
    public final Modifier modifier;

    /**
     * Only the third argument is kept as the selector; the second int is discarded.
     */
    public SwitchableComposableLambda(Modifier modifier, int unused, int index) {
        this.switchIndex = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        switch (this.switchIndex) {
            case 0:
                int flags = ChangedFlags.update(1);
                Modifier modifier = this.modifier;
                CategoriesLayout.CategoryDivider(modifier, composer, flags);
                return Unit.INSTANCE;
            // Every non-zero index, not only 1, reaches the section header.
            default:
                int flags2 = ChangedFlags.update(1);
                Modifier modifier2 = this.modifier;
                HeaderComponentsKt.SectionHeader(modifier2, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
