/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator in the same way as DoubleFunctionAdapter.
 */
package app.util;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class Function1DoubleOperator implements DoubleUnaryOperator {
    public final Function1 function;

    public Function1DoubleOperator(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double operand) {
        // The boxed result must be a non-null Number. Otherwise the cast or the doubleValue call
        // throws.
        return ((Number) this.function.invoke(operand)).doubleValue();
    }
}
