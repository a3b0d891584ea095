/*
 * Turns a tap on a payment option button into a selection callback. On each click it reads the
 * payment method type from the captured button and has that button build the matching payment
 * info. It then hands the type and the info to the stored two-argument function.
 */
package app.checkout.payment3;

import android.view.View;

import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails;
import de.galronia.app.checkout.old.widget.PaymentOptionRadioButton;
import de.galronia.app.domain.checkout.model.PaymentMethod;

import kotlin.jvm.functions.Function2;

public final class BankingPaymentOptionClickListener implements View.OnClickListener {
    public final Function2 onSelected;
    public final PaymentOptionRadioButton button;

    public BankingPaymentOptionClickListener(Function2 onSelected, PaymentOptionRadioButton button) {
        this.onSelected = onSelected;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionRadioButton button = this.button;
        PaymentMethod.Type type = button.methodResources.type;
        // buildPaymentInfo receives the same type that is then passed to onSelected, so the two
        // arguments describe one payment method.
        PaymentInfoWithBankingDetails info = button.buildPaymentInfo(type);
        onSelected.invoke(type, info);
    }
}
