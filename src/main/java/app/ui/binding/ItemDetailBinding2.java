/*
 * Binds a checkout price summary layout to a PriceSummaryViewModel. The constructor maps the
 * layout's views, clears their tags and requests a full bind, and setViewModel registers the view
 * model as observed local field 0. When one of the view model's properties changes,
 * onChangeViewModel turns its field id into a dirty bit. executeBindings then reads only the
 * properties whose bits are set and writes them to the matching views. All dirty state lives in
 * one long that is guarded by this object's lock.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.PriceSummaryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ItemDetailBinding2
        extends CheckoutOptionBinding {
    /**
     * Gives slots 12 to 17 of the mapBindings array to views found by id; slots 0 to 11 are found
     * through the layout's binding tags.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();

    /**
     * Bit 0x1 stands for the view model itself, bits 0x2 to 0x200 for its nine single properties
     * (see onChangeViewModel), and 0x400 for a full invalidate. The field starts with all bits
     * set, but the constructor's invalidateAll replaces that value with 0x400.
     */
    public long dirtyFlags = -1L;
    /**
     * The progress indicator from slot 11. It is not passed to the superclass, so this binding
     * holds it itself.
     */
    @NonNull
    public final CircularProgressIndicator mboundView11;

    static {
        idToIndex.put(R.id.barrier, 12);
        idToIndex.put(R.id.checkout_line_divider, 13);
        idToIndex.put(R.id.checkout_subtitle_price, 14);
        idToIndex.put(R.id.checkout_subtitle_spacing, 15);
        idToIndex.put(R.id.checkout_summary, 16);
        idToIndex.put(R.id.checkout_total, 17);
    }

    /**
     * mapBindings walks the inflated tree and returns 18 slots, which the private constructor
     * casts to the concrete view types.
     */
    public ItemDetailBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 18, null, idToIndex));
    }

    // The views of the layout, indexed as in idToIndex and the layout's tags
    private ItemDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not in slot order. Two parameters get
        // null, and of the id-mapped slots 12 to 17 only slot 15 is passed.
        super(bindingComponent, view, 1, (MaterialButton) bindings[10], null, (View) bindings[15],
                (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[5], (TextView) bindings[1], null, (TextView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[3]);
        // Each bound view's tag is cleared after mapBindings has used it to find the view.
        this.actionbutton.setTag(null);
        // The root from slot 0 gets no field; only its tag is cleared.
        final ConstraintLayout bottomSheet = (ConstraintLayout) bindings[0];
        bottomSheet.setTag(null);
        this.mboundView11 = (CircularProgressIndicator) bindings[11];
        this.mboundView11.setTag(null);
        this.checkoutHeader.setTag(null);
        this.checkoutLabel.setTag(null);
        this.checkoutNotePrice
                .setTag(null);
        this.checkoutNotePriceItem
                .setTag(null);
        this.checkoutListTitle
                .setTag(null);
        this.checkoutNoteValue
                .setTag(null);
        this.checkoutVoucherValue
                .setTag(null);
        this.checkoutNoteVoucher
                .setTag(null);
        this.checkoutVoucherCaption
                .setTag(null);
        // Stores this binding on the root view so that the library can find the binding from the
        // view later.
        setRootTag(view);
        // Sets bit 0x400, which every mask in executeBindings includes, so the first pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void setViewModel(PriceSummaryViewModel viewModel) {
        // Registers the new view model as local field 0, so its property changes arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new view model causes all nine properties to be read
            // again. A null view model makes each read fall back to null, false or 0.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(76);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A property change that arrives while
        // views are being written then sets a fresh bit and schedules another pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PriceSummaryViewModel viewModel = this.viewModel;
        String discount;
        int discountVisibility;
        int progressVisibility;
        boolean buttonEnabled;
        int buttonVisibility;
        String discountEmployee;
        int discountEmployeeVisibility;
        String voucher;
        int voucherVisibility;
        String totalPrice;
        String initialPrice;
        String shippingCost;
        int shippingCostTextColor;
        // Each block below tests its property's bit together with 0x1 and 0x400. For example, a
        // change of field 60 sets 0x4, which only 0x405 matches, so only the shipping cost is read
        // and only the text of checkoutNoteValue is written.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            if ((dirtyFlags & 0x481L) != 0L) {
                if (viewModel != null) {
                    discount = (String) viewModel.discountDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[1]);
                } else {
                    discount = null;
                }
                // TextUtils.isEmpty is true for null and for an empty string, so a missing view
                // model or an empty discount hides the discount views. Here 8 is View.GONE and 0
                // is View.VISIBLE.
                boolean discountEmpty = TextUtils.isEmpty(discount);
                if ((dirtyFlags & 0x481L) != 0L) {
                    // Adds a branch bit to the local copy only; the field was already cleared
                    // above, so this does not cause another pass.
                    dirtyFlags |= discountEmpty ? 16384L : 8192L;
                }
                discountVisibility = discountEmpty ? 8 : 0;
            } else {
                // These are placeholder values: the writes for the discount use the same 0x481
                // mask, so they are skipped whenever this branch runs.
                discount = null;
                discountVisibility = 0;
            }
            if ((dirtyFlags & 0x501L) != 0L) {
                boolean progressViewVisible;
                if (viewModel != null) {
                    progressViewVisible = (Boolean) viewModel.progressViewVisibleDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[7]);
                } else {
                    progressViewVisible = false;
                }
                if ((dirtyFlags & 0x501L) != 0L) {
                    dirtyFlags |= progressViewVisible ? 1048576L : 524288L;
                }
                // The progress indicator and the button always move in opposite directions:
                // visible progress (0) comes with a disabled button, and hidden progress (8) with
                // an enabled one.
                progressVisibility = progressViewVisible ? 0 : 8;
                buttonEnabled = !progressViewVisible;
            } else {
                progressVisibility = 0;
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x601L) != 0L) {
                boolean checkoutButtonVisible;
                if (viewModel != null) {
                    checkoutButtonVisible = (Boolean) viewModel.checkoutButtonVisibleDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[10]);
                } else {
                    checkoutButtonVisible = false;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    dirtyFlags |= checkoutButtonVisible ? 4096L : 2048L;
                }
                buttonVisibility = checkoutButtonVisible ? 0 : 8;
            } else {
                buttonVisibility = 0;
            }
            if ((dirtyFlags & 0x421L) != 0L) {
                if (viewModel != null) {
                    discountEmployee = (String) viewModel.discountEmployeeDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[2]);
                } else {
                    discountEmployee = null;
                }
                boolean discountEmployeeEmpty = TextUtils.isEmpty(discountEmployee);
                if ((dirtyFlags & 0x421L) != 0L) {
                    dirtyFlags |= discountEmployeeEmpty ? 262144L : 131072L;
                }
                discountEmployeeVisibility = discountEmployeeEmpty ? 8 : 0;
            } else {
                discountEmployee = null;
                discountEmployeeVisibility = 0;
            }
            if ((dirtyFlags & 0x411L) != 0L) {
                if (viewModel != null) {
                    voucher = (String) viewModel.voucherDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[3]);
                } else {
                    voucher = null;
                }
                boolean voucherEmpty = TextUtils.isEmpty(voucher);
                if ((dirtyFlags & 0x411L) != 0L) {
                    dirtyFlags |= voucherEmpty ? 65536L : 32768L;
                }
                voucherVisibility = voucherEmpty ? 8 : 0;
            } else {
                voucher = null;
                voucherVisibility = 0;
            }
            // These four reads drive no visibility, so each is a single conditional. It yields
            // null, or 0 for the colour, when its bit is clear or there is no view model.
            totalPrice = (dirtyFlags & 0x441L) != 0L && viewModel != null
                    ? (String) viewModel.totalPriceDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[5])
                    : null;
            initialPrice = (dirtyFlags & 0x403L) != 0L && viewModel != null
                    ? (String) viewModel.initialPriceDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[0])
                    : null;
            shippingCost = (dirtyFlags & 0x405L) != 0L && viewModel != null
                    ? (String) viewModel.shippingCostDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[4])
                    : null;
            // The delegate returns a boxed number, which is converted to an int colour. With a
            // null view model the colour becomes 0, which setTextColor applies as fully
            // transparent.
            shippingCostTextColor = (dirtyFlags & 0x409L) != 0L && viewModel != null
                    ? ((Number) viewModel.shippingCostTextColorDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[6])).intValue()
                    : 0;
        } else {
            // No relevant bit is set, so no setter below runs; these assignments only satisfy
            // Java's definite-assignment rule.
            shippingCost = null;
            discount = null;
            discountEmployee = null;
            totalPrice = null;
            voucher = null;
            initialPrice = null;
            discountVisibility = 0;
            progressVisibility = 0;
            buttonEnabled = false;
            buttonVisibility = 0;
            discountEmployeeVisibility = 0;
            shippingCostTextColor = 0;
            voucherVisibility = 0;
        }

        // The writes follow the same masks as the reads, so a view is touched only when a value it
        // shows may have changed.
        if ((dirtyFlags & 0x501L) != 0L) {
            this.actionbutton.setEnabled(buttonEnabled);
            this.mboundView11.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            this.actionbutton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x481L) != 0L) {
            // The header and the label share one visibility, so both hide when the discount is
            // empty.
            TextViewBindingAdapter.setText(this.checkoutHeader, discount);
            this.checkoutHeader
                    .setVisibility(discountVisibility);
            this.checkoutLabel.setVisibility(discountVisibility);
        }
        if ((dirtyFlags & 0x421L) != 0L) {
            TextViewBindingAdapter.setText(this.checkoutNotePrice, discountEmployee);
            this.checkoutNotePrice
                    .setVisibility(discountEmployeeVisibility);
            this.checkoutNotePriceItem.setVisibility(discountEmployeeVisibility);
        }
        if ((dirtyFlags & 0x403L) != 0L) {
            TextViewBindingAdapter.setText(this.checkoutListTitle, initialPrice);
        }
        if ((dirtyFlags & 0x405L) != 0L) {
            TextViewBindingAdapter.setText(this.checkoutNoteValue, shippingCost);
        }
        // The text and the colour of checkoutNoteValue have separate bits (0x4 and 0x8), so a
        // colour change alone does not rewrite the text.
        if ((dirtyFlags & 0x409L) != 0L) {
            this.checkoutNoteValue
                    .setTextColor(shippingCostTextColor);
        }
        if ((dirtyFlags & 0x441L) != 0L) {
            TextViewBindingAdapter.setText(this.checkoutVoucherValue, totalPrice);
        }
        if ((dirtyFlags & 0x411L) != 0L) {
            TextViewBindingAdapter.setText(this.checkoutNoteVoucher, voucher);
            this.checkoutNoteVoucher.setVisibility(voucherVisibility);
            this.checkoutVoucherCaption
                    .setVisibility(voucherVisibility);
        }
    }

    /**
     * True while any bit, including a pending full invalidate, has not yet been cleared by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the pending bits rather than adding to them; 0x400 alone is enough because every
     * mask contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the view model registered in setViewModel, is handled. Returning true
     * tells the library to request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PriceSummaryViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 stands for a change of the whole object and sets 0x1. Each other known id sets
     * the bit of one property; for example, 33 sets 0x2, which is read as the initial price under
     * mask 0x403. Unknown ids return false and leave the flags unchanged.
     */
    private boolean onChangeViewModel(PriceSummaryViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
