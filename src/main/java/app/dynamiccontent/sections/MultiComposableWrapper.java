/*
 * Puts three composable calls behind one Function2 and selects one by kind. 0 calls
 * CategorySectionsKt.IndentedCategoryRow, 1 calls AccountScreenKt.AccountSettings, and any other
 * value calls the invoice detail action button. The two Object fields hold different things per
 * kind: state is a Function0, a Function1 or an InvoiceDetailUiState, and handler is a modifier or
 * an event callback. The first constructor takes kind from the caller. The second fixes kind at 2,
 * so that object always lands in the default branch.
 */
package app.dynamiccontent.sections;

import de.galronia.app.account.invoice.model.InvoiceDetailUiModel;
import de.galronia.app.account.invoice.model.InvoiceDetailUiState;
import de.galronia.app.account.compose.AccountScreenKt;

import account.invoice.ui.InvoiceDetailComposablesKt;
import feed.ui.NavigationEventLambda;
import action.ActionHandler;
import B0.f_2;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiComposableWrapper implements Function2 {
    public final int kind;
    public final Object state;
    public final Object handler;

    public MultiComposableWrapper(ActionHandler state, b_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.handler = modifier;
    }

    public MultiComposableWrapper(InvoiceDetailUiState state, Function1 onEvent) {
        this.kind = 2;
        this.state = state;
        this.handler = onEvent;
    }
    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 require the first constructor to have put a callback in state and
                // a modifier in handler. With any other contents, these casts throw a
                // ClassCastException.
                final Function0 action = (Function0) this.state;
                final b_2 modifier = (b_2) this.handler;

                a_2 composer = (a_2) o;
                int intValue = (Integer) o2;
                
                CategorySectionsKt.IndentedCategoryRow(f_2.q(7), composer, modifier, action);
                return Unit.INSTANCE;
            case 1:
                final Function1 onItemClick = (Function1) this.state;
                final b_2 modifier2 = (b_2) this.handler;

                a_2 composer2 = (a_2) o;
                int intValue2 = (Integer) o2;
                
                AccountScreenKt.AccountSettings(f_2.q(1), composer2, modifier2, onItemClick);
                return Unit.INSTANCE;
            default:
                final InvoiceDetailUiState state = (InvoiceDetailUiState) this.state;
                final Function1 onEvent = (Function1) this.handler;

                a_2 composer3 = (a_2) o;
                int intValue3 = (Integer) o2;
                // The first argument to p is the low bit of intValue3. The second is false only
                // when the two low bits equal 2. For 2 that gives 0 and false; for 3 it gives 1
                // and true.
                if (composer3.p(intValue3 & 1, (intValue3 & 3) != 2)) {
                    InvoiceDetailUiModel uiModel = state.getModel();
                    boolean changed = composer3.K(onEvent);
                    Object rememberedValue = composer3.x();
                    // Reuse the remembered click handler until onEvent changes
                    if (changed || rememberedValue == a_2.a_3.a) {
                        rememberedValue = new NavigationEventLambda(1, onEvent);
                        composer3.q(rememberedValue);
                    }
                    InvoiceDetailComposablesKt.InvoiceDetailActionButton(uiModel, null, (Function0) rememberedValue, composer3, 0);
                } else {
                    composer3.E();
                }
                return Unit.INSTANCE;
        }
    }
}
