/*
 * Composable lambda that renders one of six screen parts, chosen by mode. The general constructor
 * stores an item, a callback and a modifier. invoke casts the item and callback to the types the
 * chosen part needs, then calls that composable with the composer. The second constructor always
 * selects the invoice action button.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import com.ixbefen.chat.corelib.ui.box.composable.message.MessageComposablesKt;

import de.galronia.app.account.help.model.HelpUiState;
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel;
import de.galronia.app.addresssuggestion.AddressSuggestionContent;
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import app.dynamiccontent.compose.BannerComposables;
import app.help.HelpScreens;
import account.invoice.ui.InvoiceDetailComposablesKt;
import app.text.AnnotatedText;
import app.actions.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders one of several screen parts, selected by {@code mode}.
 */
public final class ContentBlockLambda implements Function2 {
	/**
	 * 0 gives address suggestions, 1 product-list action buttons, 2 a banner image, 3 a chat label
	 * button and 4 the help screen. Every other value, including 5 from the invoice constructor,
	 * renders the invoice action button.
	 */
	public final int mode;
	public final Object item;
	public final Object callback;
	public final Modifier modifier;

	/**
	 * The caller must pass an item and callback whose runtime types match the chosen mode. The
	 * callback is cast to Function1, Function0 or ComposableLambdaImpl depending on the branch,
	 * and a mismatch throws ClassCastException on invoke.
	 */
	public ContentBlockLambda(Object item, ActionHandler callback, Modifier modifier, int flags, int mode) {
		this.mode = mode;
		this.item = item;
		this.callback = callback;
		this.modifier = modifier;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (this.mode) {
			case 0:
				AddressSuggestionUiState.WithAddresses withAddresses = (AddressSuggestionUiState.WithAddresses) this.item;
				Function1 addressHandler = (Function1) this.callback;
				Composer addressComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				int addressFlags = ChangedFlags.updateChangedFlags(1);
				AddressSuggestionContent.WithAddressesContent(withAddresses, addressHandler, this.modifier, addressComposer, addressFlags);
				return Unit.INSTANCE;
			case 1:
				// In this mode both item and callback are composable lambdas, given to
				// ActionButtons as its primary and secondary content.
				ComposableLambdaImpl primaryContent = (ComposableLambdaImpl) this.item;
				ComposableLambdaImpl secondaryContent = (ComposableLambdaImpl) this.callback;
				Composer productListComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				// ActionButtons takes the flags and composer first, and its flags are built from
				// 55 instead of 1.
				ProductListComposablesKt.ActionButtons(ChangedFlags.updateChangedFlags(55), productListComposer, primaryContent, secondaryContent, this.modifier);
				return Unit.INSTANCE;
			case 2:
				DynamicContentElementUiState.Banner.Image image = (DynamicContentElementUiState.Banner.Image) this.item;
				Function1 bannerHandler = (Function1) this.callback;
				Composer bannerComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				int bannerFlags = ChangedFlags.updateChangedFlags(1);
				BannerComposables.BannerImage(image, bannerHandler, this.modifier, bannerComposer, bannerFlags);
				return Unit.INSTANCE;
			case 3:
				AnnotatedText annotatedText = (AnnotatedText) this.item;
				Function0 onLabelClick = (Function0) this.callback;
				Composer messageComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				int messageFlags = ChangedFlags.updateChangedFlags(1);
				MessageComposablesKt.LabelButton(annotatedText, onLabelClick, this.modifier, messageComposer, messageFlags);
				return Unit.INSTANCE;
			case 4:
				HelpUiState helpUiState = (HelpUiState) this.item;
				Function1 helpHandler = (Function1) this.callback;
				Composer helpComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				// The help screen gets flags built from 49, unlike the other branches that use 1.
				int helpFlags = ChangedFlags.updateChangedFlags(49);
				HelpScreens.HelpScreen(helpUiState, helpHandler, this.modifier, helpComposer, helpFlags);
				return Unit.INSTANCE;
			// This default branch also catches negative or unexpected modes, so the item must be
			// an InvoiceDetailUiModel for any of them.
			default:
				InvoiceDetailUiModel invoiceDetailUiModel = (InvoiceDetailUiModel) this.item;
				Function0 onCtaClick = (Function0) this.callback;
				Composer invoiceComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				int invoiceFlags = ChangedFlags.updateChangedFlags(1);
				// InvoiceDetailActionButton takes the modifier before the click callback, unlike
				// the other callees.
				InvoiceDetailComposablesKt.InvoiceDetailActionButton(invoiceDetailUiModel, this.modifier, onCtaClick, invoiceComposer, invoiceFlags);
				return Unit.INSTANCE;
		}
	}

	/**
	 * Always selects the invoice branch. The callback is typed as Function0 here because that
	 * branch casts it that way.
	 */
	public ContentBlockLambda(InvoiceDetailUiModel invoiceDetailUiModel, Modifier modifier,
					 Function0 onCtaClick, int flags) {
		this.mode = 5;
		this.item = invoiceDetailUiModel;
		this.modifier = modifier;
		this.callback = onCtaClick;
	}

}
