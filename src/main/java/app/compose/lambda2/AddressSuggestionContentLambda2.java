/*
 * Composable lambda that draws the address suggestion list by passing its captured list,
 * callbacks, modifier and enabled flag to AddressSuggestionContent.SuggestionList.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlinx.collections.immutable.ImmutableList;
import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddressSuggestionContentLambda2 implements Function2 {
	public final boolean enabled;
	public final ImmutableList state;
	public final Function1 onSelect;
	public final Function0 onConfirm;
	public final Function0 onDismiss;
	public final Modifier modifier;

	/**
	 * The parameter order differs from the field order. Callers must keep it, because onConfirm
	 * and onDismiss share the type Function0 and would swap without any error.
	 */
	public AddressSuggestionContentLambda2(int flags, Modifier modifier, Function0 onConfirm,
										 Function0 onDismiss,
										 Function1 onSelect,
										 ImmutableList productListState,
										 boolean enabled) {
		this.enabled = enabled;
		this.state = productListState;
		this.onSelect = onSelect;
		this.onConfirm = onConfirm;
		this.onDismiss = onDismiss;
		this.modifier = modifier;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// SuggestionList takes the flags and the composer first and the captured values after
		// them. Its flags always come from the constant 1.
		AddressSuggestionContent.SuggestionList(ChangedFlags.updateChangedFlags(1), composer, this.modifier, this.onConfirm, this.onDismiss, this.onSelect, this.state, this.enabled);
		return Unit.INSTANCE;
	}
}
