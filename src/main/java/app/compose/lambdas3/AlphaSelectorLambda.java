/*
 * Wraps a Function0 and runs it through one entry point whose behavior is set by an int kind fixed
 * at construction. Kinds 0 and 1 just run the callback, and any other kind turns the callback's
 * numeric result into an alpha.
 */
package app.compose.lambdas3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Invokes the captured function; the last kind maps its progress to an alpha of 0.3 or 1.0. */
public final class AlphaSelectorLambda implements Function0 {
    public final int kind;
    public final Function0 progress;

    public AlphaSelectorLambda(int kind, Function0 progress) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                progress.invoke();
                return Unit.INSTANCE;
            case 1:
                progress.invoke();
                return Unit.INSTANCE;
            default:
                // Progress below 1.0 gives 0.3F, and so does NaN, because the comparison is then
                // false. Progress of 1.0 or more gives 1.0F, so 0.5 yields 0.3 and 1.2 yields 1.0.
                // The callback must return a Number.
                return !(((Number) progress.invoke()).floatValue() >= 1.0F) ? 0.3F : 1.0F;
        }
    }
}
