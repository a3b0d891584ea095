/*
 * Composable lambda whose behaviour depends on which constructor built it. It renders a validated
 * address as text, or the dynamic-content loading view for a modifier.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;
import de.galronia.app.common.model.address.ValidatedAddressUiModel;
import de.galronia.app.dynamiccontent.compose.DynamicContentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders either a validated address or the loading content,
 * depending on which value it captured.
 */
public final class ComposeModifierLambda implements Function2 {
	/**
	 * The value is 0 when built from a ValidatedAddressUiModel and 1 when built from a Modifier;
	 * invoke casts the stored object according to it.
	 */
	public final int mode;
	/**
	 * Holds either a ValidatedAddressUiModel or a Modifier, matching mode. A mismatch would fail
	 * at the cast in invoke.
	 */
	public final Object modifier;
	public final int changed;

	public ComposeModifierLambda(ValidatedAddressUiModel validatedAddressUiModel, int changed) {
		this.mode = 0;
		this.modifier = validatedAddressUiModel;
		this.changed = changed;
	}

	public ComposeModifierLambda(Modifier modifier, int changed) {
		this.mode = 1;
		this.modifier = modifier;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (this.mode) {
			case 0:
				ValidatedAddressUiModel validatedAddressUiModel = (ValidatedAddressUiModel) this.modifier;
				Composer composer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				// Both branches pass flags derived from changed | 1, for example 2 becomes 3.
				AddressSuggestionContent.ValidatedAddressText(validatedAddressUiModel, composer, ChangedFlags.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
			default:
				Modifier modifier = (Modifier) this.modifier;
				Composer loadingComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				// Any mode other than 0 reaches this branch, so the stored object must be a
				// Modifier here.
				DynamicContentScreenKt.loadingContent(modifier, loadingComposer, ChangedFlags.updateChangedFlags(this.changed | 1));
				return Unit.INSTANCE;
		}
	}
}
