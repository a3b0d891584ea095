/*
 * Routes a view click to one of five actions chosen by the $arity value fixed at construction,
 * with target cast to the type that branch expects. A target of the wrong type for its arity
 * throws ClassCastException at click time, not at construction. Arities 0 to 3 each have their own
 * branch, and every other value, negatives included, falls to the last one. The clicked view
 * itself is never read.
 */
package app.compose.lambda;

import android.view.View;

import androidx.fragment.app.Fragment;

import de.galronia.app.debug.DebugInformationDialogFragment;
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent;
import de.galronia.app.product.detail.fragment.ProductDetailFragment;
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel;
import de.galronia.app.registration.RegisterAccountFragment;
import de.galronia.app.setpassword.SetNewPasswordDialogFragment;

public final class ClickRouter implements View.OnClickListener {
    
    public final Object target;
    
    public final int $arity;
    
    public ClickRouter(int arity, Object target) {
        this.$arity = arity;
        this.target = target;
    }
    
    @Override
    public final void onClick(View view) {
        switch($arity) {
            case 0: {
                ((DebugInformationDialogFragment) this.target).copyDebugInformation();
                break;
            }
            
            case 1: {
                androidx.media3.ui.b_2.f_2 holder = (androidx.media3.ui.b_2.f_2) this.target;
                androidx.media3.ui.b_2 owner = holder.this$0;
                // The position from holder.e() picks the branch: 0 passes E with the anchor to
                // owner.e, 1 passes G, and any other value, such as 2, dismisses I.
                int position = holder.e();
                View anchor = owner.a0;
                if (position == 0) {
                    androidx.media3.ui.b_2.d_2 firstPage = owner.E;
                    // getClass() is called only to throw NullPointerException if a0 is null before
                    // it is handed on.
                    anchor.getClass();
                    owner.e(firstPage, anchor);
                }
                else if (position == 1) {
                    androidx.media3.ui.b_2.a_2 secondPage = owner.G;
                    anchor.getClass();
                    owner.e(secondPage, anchor);
                }
                else {
                    owner.I.dismiss();
                }
                break;
            }
            
            case 2: {
                Fragment fragment = (SetNewPasswordDialogFragment) this.target;
                int flags = SetNewPasswordDialogFragment.STATIC_FLAGS;
                fragment.g1().finish();
                break;
            }
            
            case 3: {
                ProductDetailFragment productDetailFragment = (ProductDetailFragment) this.target;
                ProductDetailViewModel viewModel = productDetailFragment.getViewModel();
                // The Retry event carries a tracking source built from the view model's navArgs.
                viewModel.dispatch(new ProductDetailUiEvent.Retry(viewModel.toInitialLoadTrackingSource(viewModel.navArgs)));
                break;
            }
            
            default: {
                ((RegisterAccountFragment) this.target).g1().onBackPressed();
                break;
            }
            
        }
    }
    
}
