/*
 * Function0 that, in each of its branches, calls the captured onClick once and returns Unit.
 */
package app.compose.lambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Invokes the captured callback. */
public final class CallbackLambda implements Function0 {
	public final int mode;
	public final Function0 onClick;

	public CallbackLambda(int mode, Function0 onClick) {
		this.mode = mode;
		this.onClick = onClick;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				this.onClick.invoke();
				return Unit.INSTANCE;
			default:
				this.onClick.invoke();
				return Unit.INSTANCE;
		}
	}
}
