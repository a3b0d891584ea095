/*
 * Composable lambda that shows the address suggestion sheet by passing its four captured values
 * and the composer to AddressSuggestionContent.SuggestionSheet.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddressSuggestionLambda implements Function2 {
	public final androidx.compose.material3.o_2 colors;
	public final LazyRowScopeAdapter state;
	public final Function0 onDismiss;
	public final Modifier modifier;

	public AddressSuggestionLambda(androidx.compose.material3.o_2 colors, LazyRowScopeAdapter state,
							Function0 onDismiss, Modifier modifier, int flags) {
		this.colors = colors;
		this.state = state;
		this.onDismiss = onDismiss;
		this.modifier = modifier;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// Flags for SuggestionSheet come from the constant 1. The caller's changed argument only
		// has to be an Integer, or the cast throws a ClassCastException.
		int updateChangedFlags = ChangedFlags.updateChangedFlags(1);
		AddressSuggestionContent.SuggestionSheet(this.colors, this.state, this.onDismiss, this.modifier, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
