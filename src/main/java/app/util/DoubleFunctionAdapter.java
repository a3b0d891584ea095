/*
 * Lets a Kotlin Function1 be used wherever Java expects a DoubleUnaryOperator.
 */
package app.util;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleFunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double operand) {
        // The operand is boxed to Double. A result that is not a Number throws ClassCastException,
        // and a null result throws NullPointerException.
        return ((Number) this.function.invoke(operand)).doubleValue();
    }
}
