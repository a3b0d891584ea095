/*
 * Supplies a no-argument Kotlin callback that returns a boxed Boolean: true only when the
 * delegated drag state currently equals DragState.Idle and dismiss swiping is enabled.
 */
package de.galronia.app.zenvivel.player.compose;

import j0.a0_2;

import kotlin.jvm.functions.Function0;

public final class DragIdleCheck implements Function0 {
    public final boolean $dismissSwipeEnabled;
    public final a0_2 $dragState$delegate;

    public DragIdleCheck(boolean $dismissSwipeEnabled, a0_2 $dragState$delegate) {
        this.$dismissSwipeEnabled = $dismissSwipeEnabled;
        this.$dragState$delegate = $dragState$delegate;
    }

    @Override
    public final Object invoke() {
        // The state is read first, so getValue() runs even when the flag is false.
        return Boolean.valueOf((DragState) $dragState$delegate.getValue() == DragState.Idle && $dismissSwipeEnabled);
    }
}
