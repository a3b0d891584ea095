/*
 * Click handler that, when invoked, builds an event or value from its captured item according to
 * mode and delivers it to the captured callback. Modes 0, 1, 2 and the default treat the callback
 * as a Function1, while mode 3 calls f0 on it instead.
 */
package app.compose.lambda2;

import app.composition.ComposerCall;

import de.galronia.app.common.model.address.ValidatedAddressUiModel;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent;
import de.galronia.app.search.filter.selection.model.FilterUiModel;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterClickLambda implements Function0 {
	/**
	 * 0 sends a validated address, 1 a filter toggle event, 2 a string and 3 a three-part call.
	 * Any other value sends a show-clicked feed event.
	 */
	public final int mode;
	public final Object callback;
	public final Object item;

	public FilterClickLambda(int mode, Object callback, Object item) {
		this.mode = mode;
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				((Function1) this.callback).invoke((ValidatedAddressUiModel) this.item);
				return Unit.INSTANCE;
			case 1:
				((Function1) this.callback).invoke(new FilterSelectionUiEvent.ToggleFilterSelection((FilterUiModel.Text) this.item));
				return Unit.INSTANCE;
			case 2:
				((Function1) this.callback).invoke((String) this.item);
				return Unit.INSTANCE;
			case 3:
				// Here the callback is not a Function1. The three fields of the captured
				// ComposerCall are passed as separate arguments to f0.
				androidx.compose.runtime.b_2 target = (androidx.compose.runtime.b_2) this.callback;
				ComposerCall call = (ComposerCall) this.item;
				target.f0(call.first, call.second, call.third);
				return Unit.INSTANCE;
			default:
				((Function1) this.callback).invoke(new StreamsFeedUiEvent.ClickEvent.ShowClicked((FeedShowUiModel) this.item));
				return Unit.INSTANCE;
		}
	}
}
