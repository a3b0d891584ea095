/*
 * Holds three captured objects plus a flags value. When invoked with a Composer, it either passes
 * them to ProductListComposablesKt.DetailsButton (i == 0) or forwards the second and third to the
 * d method of the ComposableLambdaImpl stored as the first. Any i other than 0 takes the
 * forwarding path.
 */
package app.compose.content;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.di.definitions2.ButtonScope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaBinder implements Function2 {

	public final int i;
	public final Object first;
	public final Object second;
	public final Object third;

	public final int flags;

	public ComposeLambdaBinder(Object obj, Object obj2, Object obj3, int flags, int i) {
		this.i = i;
		this.first = obj;
		this.second = obj2;
		this.third = obj3;
		this.flags = flags;
	}

	@Override
    public final Object invoke(Object obj,  Object obj2) {
		Composer composer = (Composer) obj;
		switch (this.i) {
			case 0:
                ((Integer) obj2).getClass();

				// The creator must have stored a ButtonScope, a Function0 and a Modifier in that
				// order; otherwise one of these casts throws ClassCastException.
				ProductListComposablesKt.DetailsButton((ButtonScope) this.first,
													   (Function0) this.second,
													   (Modifier) this.third,
													   composer,
													   RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
				);

				return Unit.INSTANCE;
			default:
				((Integer) obj2).intValue();

				ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;

				// Here 1 is ORed in after updateChangedFlags, whereas case 0 ORs it into flags
				// before the call.
				composableLambdaImpl.d(this.second, this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1);

				return Unit.INSTANCE;
		}
	}
}
