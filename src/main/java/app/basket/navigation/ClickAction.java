/*
 * Handles a View click by kind: kind 0 passes the clicked view to the InitializedDisplayPredicate
 * target's invoke, and every other kind passes the target, as a CheckoutPaymentFragment, to that
 * class's static handleClick.
 */
package app.basket.navigation;

import android.view.View;

import de.galronia.app.checkout.old.CheckoutPaymentFragment;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((InitializedDisplayPredicate) this.target).invoke(view);
                return;
            default:
                CheckoutPaymentFragment.handleClick((CheckoutPaymentFragment) this.target);
                return;
        }
    }
}
