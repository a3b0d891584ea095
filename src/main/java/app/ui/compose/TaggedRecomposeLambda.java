/*
 * Two-argument function that calls one of four screen composables, chosen by kind, with the stored
 * state, modifier, callback and flags. The general constructor takes kind directly, the mapper one
 * fixes 0, and the invoice one fixes 2. On invoke, state and callback are cast to the types that
 * kind needs and the composable is called with the supplied composer; the second argument is
 * ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import account.invoice.ui.InvoiceDetailComposablesKt;

import app.addtobasket.AddToBasketRecommendationsComposablesKt;
import app.geometry.ChangedFlags;

import kotlinx.collections.immutable.ImmutableList;

import de.galronia.app.account.invoice.model.InvoiceDetailUiState;
import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import functional.FunctionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaggedRecomposeLambda implements Function2 {
    public final int kind;
    /**
     * Mapper for kind 0 and InvoiceDetailUiState for kind 2.
     */
    public final Object state;
    public final Modifier modifier;
    /**
     * ComposableLambdaImpl for kind 0 and Function1 for every other kind.
     */
    public final FunctionType callback;
    public final int flags;

    /**
     * The kind is passed in. Kind 1 needs an ImmutableList state, and any kind above 2 needs a
     * FiltersScreenUiState.WithFilters.
     */
    public TaggedRecomposeLambda(Object invoiceDetailUiState, Function1 navigateUp, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.state = invoiceDetailUiState;
        this.callback = navigateUp;
        this.modifier = modifier;
        this.flags = flags;
    }

    public TaggedRecomposeLambda(BaseUrlAndOrderItemResponseToOrderItemMapper baseUrlAndOrderItemResponseToOrderItemMapper, Modifier modifierVal, ComposableLambdaImpl contentVal, int changedVal) {
        this.kind = 0;
        this.state = baseUrlAndOrderItemResponseToOrderItemMapper;
        this.modifier = modifierVal;
        this.callback = contentVal;
        this.flags = changedVal;
    }

    /**
     * dummy is never stored; the int-before-Modifier order is what separates this overload from
     * the general one.
     */
    public TaggedRecomposeLambda(InvoiceDetailUiState invoiceDetailUiState, Function1 navigateUp, int changedVal, Modifier modifierVal, int dummy) {
        this.kind = 2;
        this.state = invoiceDetailUiState;
        this.callback = navigateUp;
        this.flags = changedVal;
        this.modifier = modifierVal;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        FiltersScreenUiState.WithFilters withFilters;
        InvoiceDetailUiState invoiceDetailUiState;
        switch (this.kind) {
            case 0: {
                BaseUrlAndOrderItemResponseToOrderItemMapper baseUrlAndOrderItemResponseToOrderItemMapper = (BaseUrlAndOrderItemResponseToOrderItemMapper) this.state;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.callback;
                Composer composer = (Composer) composerArg;
                // The low bit is forced on; e.g. flags 2 become 3 before ChangedFlags.update.
                OrderItemComposablesKt.OrderItemContainer(baseUrlAndOrderItemResponseToOrderItemMapper, this.modifier, composableLambdaImpl, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                ImmutableList immutableList22 = (ImmutableList) this.state;
                Function1 function1 = (Function1) this.callback;
                Composer composer = (Composer) composerArg;
                AddToBasketRecommendationsComposablesKt.RecommendationsWithTitle(immutableList22, function1, this.modifier, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                invoiceDetailUiState = (InvoiceDetailUiState) this.state;
                Function1 function12 = (Function1) this.callback;
                Composer composer = (Composer) composerArg;
                // Kind 2 passes flags as an ordinary argument and uses a fixed update(49) as the
                // changed value instead of flags | 1.
                InvoiceDetailComposablesKt.InvoiceDetailScreen(invoiceDetailUiState, function12, this.flags, this.modifier, composer, ChangedFlags.update(49));
                return Unit.INSTANCE;
            }
            // Also reached by any negative kind, which must likewise carry a WithFilters state.
            default: {
                withFilters = (FiltersScreenUiState.WithFilters) this.state;
                Function1 function13 = (Function1) this.callback;
                Composer composer = (Composer) composerArg;
                FiltersScreenKt.FiltersContent(withFilters, function13, this.modifier, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
