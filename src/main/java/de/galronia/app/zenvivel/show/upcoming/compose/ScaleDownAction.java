/*
 * When invoked, sets the held state's value to ScaleAnimationDirection.DOWNSCALING and returns
 * Unit; ScaleUpAction does the same with UPSCALING.
 */
package de.galronia.app.zenvivel.show.upcoming.compose;

import j0.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScaleDownAction implements Function0 {

    public final a0_2 state;

    public ScaleDownAction(a0_2 state) {
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.state.setValue(ScaleAnimationDirection.DOWNSCALING);
        return Unit.INSTANCE;
    }
}
