/*
 * Composable lambda that draws the suggestion toggle by passing its captured enabled state, click
 * callback, modifier and selection state to AddressSuggestionContent.SuggestionToggle.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddressSuggestionToggleLambda implements Function2 {
	public final boolean enabled;
	public final Function0 onClick;
	public final Modifier modifier;
	public final boolean selected;
	public final int changed;

	public AddressSuggestionToggleLambda(boolean enabled, Function0 onClick,
									  Modifier modifier, boolean selected,
									  int changed) {
		this.enabled = enabled;
		this.onClick = onClick;
		this.modifier = modifier;
		this.selected = selected;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// Bit 0 is forced on before the flags are updated: captured 0 becomes 1, and captured 3
		// stays 3.
		int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
		AddressSuggestionContent.SuggestionToggle(this.enabled, this.onClick, this.modifier, this.selected, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
