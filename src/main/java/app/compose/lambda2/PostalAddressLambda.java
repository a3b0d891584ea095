/*
 * Composable lambda that renders a postal address card by forwarding its captured selection state,
 * address, callbacks, modifier and editable flag to AddressSuggestionContent.PostalAddressCard.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.addresssuggestion.AddressSuggestionContent;
import de.galronia.app.common.model.address.AddressUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostalAddressLambda implements Function2 {
	public final boolean selected;
	public final AddressUiModel.Postal address;
	public final Function1 onSelect;
	public final Function0 onEdit;
	public final Modifier modifier;
	public final boolean editable;
	/**
	 * Holds the changed value captured from the composable that built this lambda; it is read
	 * again on every invocation.
	 */
	public final int changed;

	public PostalAddressLambda(boolean selected, AddressUiModel.Postal postal,
							 Function1 onSelect, Function0 onEdit,
							 Modifier modifier, boolean editable, int changed) {
		this.selected = selected;
		this.address = postal;
		this.onSelect = onSelect;
		this.onEdit = onEdit;
		this.modifier = modifier;
		this.editable = editable;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// The captured value gets bit 0 set before it is passed on: 2 becomes 3, and 7 stays 7.
		int updateChangedFlags = ChangedFlags.updateChangedFlags(this.changed | 1);
		// The arguments go in the same order as the fields, with the composer and the flags last.
		AddressSuggestionContent.PostalAddressCard(this.selected, this.address, this.onSelect, this.onEdit, this.modifier, this.editable, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
