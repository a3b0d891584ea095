/*
 * Ignores its argument and returns the long given at construction, boxed on each call.
 */
package app.di.factories;

import kotlin.jvm.functions.Function1;

public final class ConstantLongFunction implements Function1 {
    public final long value;

    public ConstantLongFunction(long value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object ignored) {
        return Long.valueOf(this.value);
    }
}
