/*
 * Click handler that hands its captured item, or an event built from it, to the captured onEvent
 * according to mode.
 */
package app.compose.lambda2;

import de.galronia.app.common.model.address.AddressUiModel;
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent;
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickLambda implements Function0 {
	public final int mode;
	public final Function1 onEvent;
	public final Object item;

	public ItemClickLambda(int mode, Object item, Function1 onEvent) {
		this.mode = mode;
		this.onEvent = onEvent;
		this.item = item;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				// Mode 0 passes the postal address itself, without wrapping it in an event.
				AddressUiModel.Postal postal = (AddressUiModel.Postal) this.item;
				this.onEvent.invoke(postal);
				return Unit.INSTANCE;
			case 1:
				DynamicContentUiModel.PromotionBar promotionBar = (DynamicContentUiModel.PromotionBar) this.item;
				// Only the promotion bar's voucherCode is used, wrapped in a new OnCopyCodeClick
				// event.
				this.onEvent.invoke(new DynamicContentUiEvent.PromotionBar.OnCopyCodeClick(promotionBar.voucherCode));
				return Unit.INSTANCE;
			// Mode 2 and any other value other than 0 and 1 land here, so the item must then be a
			// FeedShowUiModel.Recorded.
			default:
				FeedShowUiModel.Recorded recorded = (FeedShowUiModel.Recorded) this.item;
				this.onEvent.invoke(recorded);
				return Unit.INSTANCE;
		}
	}
}
