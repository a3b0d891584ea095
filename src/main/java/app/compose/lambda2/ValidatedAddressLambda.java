/*
 * Composable lambda that renders one validated-address item by passing its captured selection
 * state, address, select callback and editable flag to
 * AddressSuggestionContent.ValidatedAddressItem.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;
import de.galronia.app.common.model.address.ValidatedAddressUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ValidatedAddressLambda implements Function2 {
	public final boolean selected;
	public final ValidatedAddressUiModel address;
	public final Function1 onSelect;
	public final boolean editable;
	/**
	 * Holds the changed value captured at construction and reused on every invocation.
	 */
	public final int changed;

	public ValidatedAddressLambda(boolean selected, ValidatedAddressUiModel validatedAddressUiModel,
								Function1 onSelect, boolean editable, int changed) {
		this.selected = selected;
		this.address = validatedAddressUiModel;
		this.onSelect = onSelect;
		this.editable = editable;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// Bit 0 is forced on, so a captured 0 becomes 1 and a captured 6 becomes 7 before
		// updateChangedFlags is applied.
		int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
		AddressSuggestionContent.ValidatedAddressItem(this.selected, this.address, this.onSelect, this.editable, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
