/*
 * No-argument function that reports a fixed checked state: each call boxes the boolean captured at
 * construction, passes it to the stored BooleanAction and returns Unit, so every invocation
 * repeats the same value.
 */
package app.checkout.payment3;

import action.BooleanAction;

import de.galronia.app.checkout.old.widget.PaymentOptionRadioButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentOptionCheckAction implements Function0 {
    public final BooleanAction onChecked;
    public final boolean checked;

    public PaymentOptionCheckAction(BooleanAction onChecked, boolean checked) {
        this.onChecked = onChecked;
        this.checked = checked;
    }

    @Override
    public final Object invoke() {
        int stable = PaymentOptionRadioButton.$stable;
        Boolean value = checked;
        onChecked.invoke(value);
        return Unit.INSTANCE;
    }
}
