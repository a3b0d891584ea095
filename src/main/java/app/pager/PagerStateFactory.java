/*
 * Builds a new CountingPagerState from a fixed page count and the stored factory on every invoke,
 * with 0.0f as the second argument.
 */
package app.pager;

import kotlin.jvm.functions.Function0;

public final class PagerStateFactory implements Function0 {
    public final int pageCount;
    public final Function0 stateFactory;

    public PagerStateFactory(int pageCount, Function0 pagerStateFactory) {
        this.pageCount = pageCount;
        this.stateFactory = pagerStateFactory;
    }

    @Override
    public final Object invoke() {
        return new CountingPagerState(this.pageCount, 0.0f, this.stateFactory);
    }
}
