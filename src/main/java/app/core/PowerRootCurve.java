package app.core;

/**
 * Each instance undoes a PowerCurve with the same exponent for inputs of 0 or more.
 */
final public class PowerRootCurve implements InitializedDisplayPredicate
{
    // The exponent whose reciprocal is applied by the curve.
    public final double exponent;

    public PowerRootCurve(final double exponent) {
        this.exponent = exponent;
    }

    @Override
    final public double transform(final double t1) {
        // Negative inputs are clamped to 0.
        final double clamped = t1 < 0.0 ? 0.0 : t1;
        // With exponent 2, an input of 0.25 gives 0.5.
        return Math.pow(clamped, 1.0 / exponent);
    }
}
