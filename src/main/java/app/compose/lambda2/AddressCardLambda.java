/*
 * Composable lambda that renders one address card by forwarding its six captured values to
 * AddressSuggestionContent.AddressCard, together with the composer it is invoked with. The
 * captured values are the selection state, the address with postal information, the select and
 * edit callbacks, the modifier and the editable flag.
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

public final class AddressCardLambda implements Function2 {
	public final boolean selected;
	public final AddressUiModel.WithPostalInformation address;
	public final Function1 onSelect;
	public final Function0 onEdit;
	public final Modifier modifier;
	public final boolean editable;

	public AddressCardLambda(boolean selected, AddressUiModel.WithPostalInformation withPostalInformation,
						   Function1 onSelect, Function0 onEdit,
						   Modifier modifier, boolean editable, int flags) {
		this.selected = selected;
		this.address = withPostalInformation;
		this.onSelect = onSelect;
		this.onEdit = onEdit;
		this.modifier = modifier;
		this.editable = editable;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Integer) changedArg).intValue();
		// AddressCard always gets flags computed from the constant 1 through
		// ChangedFlags.updateChangedFlags, whatever changed value the caller passes. The caller's
		// argument still has to be an Integer, or the cast throws.
		int updateChangedFlags = ChangedFlags.updateChangedFlags(1);
		AddressSuggestionContent.AddressCard(this.selected, this.address, this.onSelect, this.onEdit, this.modifier, this.editable, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
