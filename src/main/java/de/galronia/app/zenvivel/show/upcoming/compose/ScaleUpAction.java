/*
 * When invoked, sets the held state's value to ScaleAnimationDirection.UPSCALING and returns Unit,
 * mirroring ScaleDownAction; repeated calls write the same value again.
 */
package de.galronia.app.zenvivel.show.upcoming.compose;

import j0.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScaleUpAction implements Function0 {

    public final a0_2 state;

    public ScaleUpAction(a0_2 state) {
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.state.setValue(ScaleAnimationDirection.UPSCALING);
        return Unit.INSTANCE;
    }
}
