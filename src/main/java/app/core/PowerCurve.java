package app.core;

final public class PowerCurve implements InitializedDisplayPredicate
{
    // The exponent of the power-law curve.
    public final double exponent;

    public PowerCurve(final double exponent) {
        this.exponent = exponent;
    }

    @Override
    final public double transform(final double t1) {
        // Negative inputs are clamped to 0.
        final double clamped = t1 < 0.0 ? 0.0 : t1;
        // With exponent 2, an input of 0.5 gives 0.25. The clamp keeps pow from returning NaN when
        // the exponent is fractional.
        return Math.pow(clamped, exponent);
    }
}
