/*
 * Dispatches a View click on kind. Kind 0 takes the nav controller of a
 * FreeShippingOnFirstOrderDialogFragment target and calls g() on it. Kind 1 calls p1() on an
 * InstallmentPlanSelectionFragment. Any other kind hands the clicked view to
 * RadioGroupConstraintLayout.selectChild with the target as the group.
 */
package app.basket.navigation;

import app.navhost.NavigationHelper;

import android.view.View;

import de.galronia.app.basket.FreeShippingOnFirstOrderDialogFragment;
import de.galronia.app.checkout.old.InstallmentPlanSelectionFragment;
import de.galronia.app.checkout.old.widget.RadioGroupConstraintLayout;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * The runtime type of target must match kind, because onClick casts it without checking and a
     * wrong pair throws ClassCastException only when clicked.
     */
    public final Object target;

    public ClickRouter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavigationHelper.navController((FreeShippingOnFirstOrderDialogFragment) this.target).g();
                return;
            case 1:
                ((InstallmentPlanSelectionFragment) this.target).p1();
                return;
            default:
                RadioGroupConstraintLayout.selectChild((RadioGroupConstraintLayout) this.target, view);
                return;
        }
    }
}
