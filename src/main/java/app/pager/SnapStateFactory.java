/*
 * Creates a PagerSnapState on each invoke from the current values of two state holders and an
 * initial page taken from a provider. The values are read at invoke time, so each new state sees
 * the holders' latest contents.
 */
package app.pager;

import app.function.ComposeFunction4;

import app.state.MutableStateHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SnapStateFactory implements Function0 {
    public final MutableStateHolder pageCountState;
    public final MutableStateHolder pageContentState;
    public final Function0 initialPageProvider;

    public SnapStateFactory(MutableStateHolder pageCountState, MutableStateHolder pageContentState, Function0 initialPageProvider) {
        this.pageCountState = pageCountState;
        this.pageContentState = pageContentState;
        this.initialPageProvider = initialPageProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The initial page may be any Number; intValue truncates a fractional one, e.g. 2.7
        // becomes 2.
        return new PagerSnapState((ComposeFunction4) this.pageCountState.getValue(), (Function1) this.pageContentState.getValue(), ((Number) this.initialPageProvider.invoke()).intValue());
    }
}
