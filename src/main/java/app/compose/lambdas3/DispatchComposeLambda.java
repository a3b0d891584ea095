/*
 * Chooses between two composable calls from one Compose content callback: kind 0 draws
 * PlaceholderKt.placeholderRow and kind 1 draws CreatorProfileLayoutKt.emptyState. The constructor
 * used fixes the kind, with the three-argument one giving 0 and the two-argument one giving 1.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import app.creatorprofile.compose.CreatorProfileLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Calls the placeholder row or the empty state composable, chosen by {@code kind}. */
public final class DispatchComposeLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * For kind 0 this is the size given to placeholderRow; for kind 1 it is used as the changed
     * flags for emptyState instead.
     */
    public final int size;

    public DispatchComposeLambda(Modifier modifier, int size, int unused) {
        this.kind = 0;
        this.modifier = modifier;
        this.size = size;
    }

    public DispatchComposeLambda(Modifier modifier, int size) {
        this.kind = 1;
        this.modifier = modifier;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;

        switch (kind) {
            case 0:
                changed.getClass();
                int flags = ChangedFlags.update(1);
                PlaceholderKt.placeholderRow(this.size, flags, composer, this.modifier);
                return Unit.INSTANCE;
            default:
                changed.intValue();
                // Here the captured size value supplies the flags with bit 0 set, so a size of 8
                // is passed to ChangedFlags.update as 9.
                int modifierFlags = ChangedFlags.update(this.size | 1);
                CreatorProfileLayoutKt.emptyState(this.modifier, composer, modifierFlags);
                return Unit.INSTANCE;
        }
    }
}
