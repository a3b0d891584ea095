/*
 * Composable lambda that renders the address selection part by handing its captured list,
 * callbacks, modifier and enabled flag to AddressSuggestionContent.SuggestionSelection.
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

public final class AddressSuggestionStateLambda implements Function2 {
	public final ImmutableList state;
	public final Function1 onSelect;
	public final Function0 onClick;
	public final Modifier modifier;
	public final boolean enabled;
	/**
	 * Holds the changed value captured when the lambda was built; it is read again on every
	 * invocation.
	 */
	public final int changed;

	public AddressSuggestionStateLambda(int changed, Modifier modifier, Function0 onClick,
									 Function1 onSelect,
									 ImmutableList productListState,
									 boolean enabled) {
		this.state = productListState;
		this.onSelect = onSelect;
		this.onClick = onClick;
		this.modifier = modifier;
		this.enabled = enabled;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// The flags come from changed | 1, so bit 0 is always set: a captured 4 becomes 5, while a
		// captured 5 stays 5. The composer and flags go first in the argument list.
		AddressSuggestionContent.SuggestionSelection(ChangedFlags.updateChangedFlags(this.changed | 1), composer, this.modifier, this.onClick, this.onSelect, this.state, this.enabled);
		return Unit.INSTANCE;
	}
}
