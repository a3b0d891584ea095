/*
 * Bundles many unrelated zero-argument tasks into one Function0. kind picks a case, and attrs is
 * the only input, cast to whatever type that case expects. Some cases return a derived value, such
 * as a data source factory, a resource constant, a navigation-argument field, a message string or
 * an ArgumentsBuilder result. Others perform a side effect and return Unit or a Boolean, or
 * trigger navigation. Both fields are set once in the constructor, so each instance runs the same
 * case every time it is invoked.
 */
package app.fragment.lambda;

import app.account.nav.CheckAccountStatusFragmentArgs;
import address2.AddressErrorMapper;
import app.basket.BasketViewHolder;
import app.callbacks2.ProviderDispatch;
import app.compose.node.EntryModelVideoToDynamicDataModelVideoMapper;
import app.compose.node.NodeOwnerAccess;
import app.dialog.DismissibleDialog;
import app.dynamiccontent.DynamicContentFragmentArgs;
import app.lazy.LazyHolder;
import app.message.HashCombiner;
import app.nav.api.MessageNavigationEvent;
import app.navigation.NavExtensionsKt;
import app.navigation.helper.NavigationHelper;
import app.parameters.ArgumentsBuilder;
import ui.CachedDataSourceFactory;
import app.state.MutableStateHolder;
import app.toggle.ToggleHolder;
import app.wishlist.WishListArgs;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.ui.node.LayoutNode;

import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import de.galronia.app.R;
import de.galronia.app.account.CheckAccountStatusFragment;
import de.galronia.app.basket.BasketSoldOutItemsDialogFragment;
import de.galronia.app.checkout.old.BankAccountInformationFragment;
import de.galronia.app.checkout.old.CheckoutPaymentFragment;
import de.galronia.app.checkout.old.viewmodel.CheckoutViewModel;
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment;
import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.main.MainActivity;
import de.galronia.app.main.model.InitializationUseCases;
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier;
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity;
import de.galronia.app.zenvivel.player.model.ExoPlayerPool;
import de.galronia.app.zenvivel.player.util.ShowFlowProvider;
import de.galronia.app.wishlist.WishListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SupplierLambda implements Function0 {
    /**
     * Cases 0 to 20 each have their own branch, and any other value, including a negative one,
     * runs the default branch.
     */
    public final int kind;
    /**
     * The sole input of every branch. Its runtime type must match kind, or the cast in that branch
     * throws ClassCastException.
     */
    public final Object attrs;

    public SupplierLambda(int i, Object obj) {
        this.kind = i;
        this.attrs = obj;
    }

    @Override
    public final Object invoke() {
        final Object dispatch;
        switch (this.kind) {
            case 0:
                return new CachedDataSourceFactory(((ExoPlayerPool) this.attrs).context);
            case 1:
                BasketSoldOutItemsDialogFragment basketSoldOutItemsDialogFragment = (BasketSoldOutItemsDialogFragment) this.attrs;
                int i = BasketSoldOutItemsDialogFragment.CLASS_INIT;
                // Returns the first of the two constants when hasSoldOutItems holds true, and the
                // second otherwise. The lazy value must be a non-null Boolean for the unboxing to
                // succeed.
                return Integer.valueOf(((Boolean) basketSoldOutItemsDialogFragment.hasSoldOutItems.getValue()).booleanValue() ? 2132017285 : 2132017286);
            case 2:
                ((MutableStateHolder) this.attrs).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                String str = (String) this.attrs;
                // The stored string is appended to a fixed prefix to build a log or error message.
                return HashCombiner.concat("Couldn't delete delivery address ", str);
            case 4:
                ToggleHolder holder = (ToggleHolder) this.attrs;
                // Flips the current state: when isChecked is true, onToggle receives false, and
                // the reverse.
                holder.onToggle.invoke(Boolean.valueOf(!holder.isChecked));
                return Unit.INSTANCE;
            case 5:
                TextLinkScope textLinkScope = (TextLinkScope) this.attrs;
                // A null scope yields FALSE without calling ProviderDispatch. Otherwise, the
                // dispatch result is cast to Boolean and boxed again.
                if (textLinkScope != null) {
                    dispatch = Boolean.valueOf(((Boolean) new ProviderDispatch(2, textLinkScope).invoke()).booleanValue());
                } else {
                    dispatch = Boolean.FALSE;
                }
                return dispatch;
            case 6:
                // Resolving the lazy holder gives the checkout view model, whose order summary
                // flow is wrapped as the result.
                return ArgumentsBuilder.of(((CheckoutViewModel) ((LazyHolder) ((BankAccountInformationFragment) this.attrs).checkoutViewModel).getValue()).orderSummaryFlow);
            case 7:
                CheckoutPaymentFragment checkoutPaymentFragment = (CheckoutPaymentFragment) this.attrs;
                MessageNavigationEvent directions = new MessageNavigationEvent(R.id.action_checkout_payment_to_select_login);
                // Navigation goes through the helper bound to the payment fragment, using the
                // action that leads to the login selection screen.
                NavExtensionsKt.navigateWithDirections(NavigationHelper.from(checkoutPaymentFragment), directions);
                return Unit.INSTANCE;
            case 8:
                ((AddressErrorMapper) this.attrs).getClass();
                throw null;
            case 9:
                return ((WishListArgs) ((WishListFragment) this.attrs).navArgs.getValue()).value;
            case 10:
                LayoutNode node = EntryModelVideoToDynamicDataModelVideoMapper.requireLayoutNode((BasketViewHolder) this.attrs);
                // markDirty is skipped when the node's K flag is already set.
                if (!node.K) {
                    NodeOwnerAccess.ownerOf(node).markDirty(node);
                }
                return Unit.INSTANCE;
            case 11:
                ((DismissibleDialog) this.attrs).dismiss();
                // Dismisses the dialog and returns TRUE.
                return Boolean.TRUE;
            case 12:
                // Cases 9, 12 and 15 each read one field from navigation arguments that are
                // resolved lazily from the fragment.
                return ((DynamicContentFragmentArgs) ((DynamicContentFragment) this.attrs).navArgsLazy.getValue()).asDialog;
            case 13:
                CreatorIdentifier creatorIdentifier = (CreatorIdentifier) ((CreatorProfileFragment) this.attrs).creatorIdentifier.getValue();
                String str2 = null;
                CreatorIdentifier.Id id;
                // Only the Id variant carries a value. For any other identifier,
                // ArgumentsBuilder.of receives null.
                if (creatorIdentifier instanceof CreatorIdentifier.Id) {
                    id = (CreatorIdentifier.Id) creatorIdentifier;
                } else {
                    id = null;
                }
                if (id != null) {
                    str2 = id.value;
                }
                return ArgumentsBuilder.of(str2);
            case 14:
                return ArgumentsBuilder.of(((CheckoutAddressFragment) this.attrs).getCheckoutViewModel().orderSummaryFlow);
            case 15:
                return ((CheckAccountStatusFragmentArgs) ((CheckAccountStatusFragment) this.attrs).lazyFirst.getValue()).isFromBasket;
            case 16:
                // Returns the stored object as it is, whatever its type.
                return this.attrs;
            case 17: {
                Object[] args = new Object[1];
                LiveShowPlayerActivity liveShowPlayerActivity = (LiveShowPlayerActivity) this.attrs;
                int i2 = LiveShowPlayerActivity.CLASS_INIT;
                // Cases 17 and 18 each wrap the lazily resolved ShowFlowProvider of their player
                // activity in a one-element array before building the arguments.
                args[0] = (ShowFlowProvider) ((LazyHolder) liveShowPlayerActivity.playerUtil).getValue();
                return ArgumentsBuilder.of(args);
            }
            case 18: {
                Object[] args = new Object[1];
                RecordedShowPlayerActivity recordedShowPlayerActivity = (RecordedShowPlayerActivity) this.attrs;
                int i3 = RecordedShowPlayerActivity.CLASS_INIT;
                args[0] = (ShowFlowProvider) ((LazyHolder) recordedShowPlayerActivity.playerUtil).getValue();
                return ArgumentsBuilder.of(args);
            }
            case 19:
                return ((ChatBoxUiState) this.attrs).getContent();
            case 20:
                return ((InitializationUseCases) this.attrs).setInitialUserPropertiesUseCase;
            default:
                // The default branch requires attrs to be a MainActivity and wraps it alone in the
                // argument array.
                Object[] mainArgs = {(MainActivity) this.attrs};
                int i4 = MainActivity.CLASS_INIT;
                return ArgumentsBuilder.of(mainArgs);
        }
    }
}
