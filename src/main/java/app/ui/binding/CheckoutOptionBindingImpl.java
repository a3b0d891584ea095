/*
 * Binds a PriceSummaryViewModel to the checkout summary views by tracking changed properties as
 * bits in mDirtyFlags. setViewModel, invalidateAll and onFieldChange set bits under a lock and
 * schedule a rebind. executeBindings then snapshots and clears the bits, re-reads only the
 * properties whose masks they hit and rewrites only the matching views. The checkbox is two-way:
 * agbChecked is pushed into it, and checkedListener copies clicks back. The action button's
 * enabled state comes from a chain of loading, error and buttonEnabled reads, with each step
 * recorded as a high bit on the local flag copy.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;

import app.checkout.PriceSummaryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CheckoutOptionBindingImpl extends CheckoutOptionBinding {
    /**
     * Maps layout view ids to binding slots 14 to 19 for views that carry no binding expression.
     * The constructor reads slot 17 as divider.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Fires on every checked-state change once executeBindings has attached it. With no view
     * model, or a null agbChecked, a click changes only the checkbox itself.
     */
    public final InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            PriceSummaryViewModel viewModel = CheckoutOptionBindingImpl.this.viewModel;
            boolean isChecked = optionCheckBox.isChecked();
            if (viewModel != null) {
                ObservableBoolean agbChecked = viewModel.agbChecked;
                if (agbChecked != null) {
                    agbChecked.set(isChecked);
                }
            }
        }
    };
    /**
     * All bits start set, but the constructor's invalidateAll() replaces them with 0x2000 before any bind.
     */
    public long mDirtyFlags = -1L;
    /**
     * Held only by this subclass. Its visibility follows the loading property.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    static {
        viewIdMap.put(2131363412, 14);
        viewIdMap.put(2131363276, 15);
        viewIdMap.put(2131363283, 16);
        viewIdMap.put(2131362221, 17);
        viewIdMap.put(2131363284, 18);
        viewIdMap.put(2131363298, 19);
    }

    /**
     * Public entry point. The Object[] built for the layout is handed to the private constructor,
     * which casts each slot to its view type.
     */
    public CheckoutOptionBindingImpl(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.m(component, root, 20, null, viewIdMap));
    }

    // Receives the views found in the layout, indexed by their binding position.
    private CheckoutOptionBindingImpl(DataBindingComponent component, View root, Object[] bindingObjects) {
        // Passes 2 as the local field count. Slot 0 is agbChecked and slot 1 is the view model,
        // matching the two branches of onFieldChange. Array slot 0 is the root ConstraintLayout
        // and slot 13 is the progress indicator, so neither goes to the superclass.
        super(component, root, 2,
                (MaterialButton) bindingObjects[12],
                (MaterialCheckBox) bindingObjects[10],
                (View) bindingObjects[17],
                (TextView) bindingObjects[9],
                (TextView) bindingObjects[8],
                (TextView) bindingObjects[6],
                (TextView) bindingObjects[5],
                (TextView) bindingObjects[1],
                (TextView) bindingObjects[11],
                (TextView) bindingObjects[2],
                (TextView) bindingObjects[7],
                (TextView) bindingObjects[4],
                (TextView) bindingObjects[3]);
        // Clearing each bound view's tag removes the marker the layout used to locate it, leaving
        // the tag free for other use.
        this.actionButton.setTag(null);
        this.optionCheckBox.setTag(null);
        ((ConstraintLayout) bindingObjects[0]).setTag(null);
        this.progressIndicator = (CircularProgressIndicator) bindingObjects[13];
        this.progressIndicator.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag(null);
        this.priceText.setTag(null);
        this.discountText.setTag(null);
        this.totalText.setTag(null);
        this.noteText.setTag(null);
        this.footerText.setTag(null);
        this.captionText.setTag(null);
        // invalidateAll() marks a full rebind, so the first pass writes every view even before a view model is
        // set.
        E(root);
        k();
    }

    @Override
    public void setViewModel(PriceSummaryViewModel viewModel) {
        // The 1 is the local id that onFieldChange treats as the view model.
        F(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is part of every property mask in executeBindings, so a new view model
            // re-reads all properties and rewrites all views. Setting it under the lock keeps a
            // concurrent snapshot from losing it.
            mDirtyFlags |= 2L;
        }
        e(76);
        // Schedules executeBindings instead of running it here, so several changes before the next
        // pass collapse into one.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        // Snapshot and reset happen together under the lock. A bit set while this pass runs
        // therefore survives for the next pass instead of being cleared unseen.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once into a local so the whole pass works on one view model, even if setViewModel
        // replaces it meanwhile.
        PriceSummaryViewModel viewModel = this.viewModel;
        boolean notLoading;
        boolean agbCheckedValue;
        int progressVisibility;
        int discountVisibility;
        String actionButtonText;
        int agbVisibility;
        int shippingCostTextColor;
        String shippingCost;
        String initialPrice;
        String totalPrice;
        String discountEmployee;
        int discountEmployeeVisibility;
        String discount;
        String voucher;
        int voucherVisibility;
        // Low bits flag changed view-model properties; 0x2000 requests a full rebind.
        if ((localDirtyFlags & 0x3fffL) != 0L) {
            // Each property has its own low bit (0x40 here) and shares 0x2 and 0x2000. The high
            // bits ORed into localDirtyFlags after each test only record which branch was taken
            // and are never stored back into mDirtyFlags.
            long discountEmployeeFlags = localDirtyFlags & 0x2042L;
            if (discountEmployeeFlags != 0L) {
                if (viewModel != null) {
                    discountEmployee = (String) viewModel.discountEmployeeDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[2]);
                } else {
                    discountEmployee = null;
                }
                // Null and the empty string both count as empty, so the row is hidden (8, GONE).
                // Any other text shows it (0, VISIBLE).
                boolean discountEmployeeEmpty = TextUtils.isEmpty(discountEmployee);
                if (discountEmployeeFlags != 0L) {
                    localDirtyFlags |= discountEmployeeEmpty ? 8388608L : 4194304L;
                }
                if (discountEmployeeEmpty) {
                    discountEmployeeVisibility = 8;
                } else {
                    discountEmployeeVisibility = 0;
                }
            } else {
                // Values chosen when a mask is not hit are never applied, because the matching
                // write below checks the same mask.
                discountEmployeeVisibility = 0;
                discountEmployee = null;
            }
            // A missing view model yields null text for a property even when its bit is set.
            if ((localDirtyFlags & 0x2082L) != 0L && viewModel != null) {
                totalPrice = (String) viewModel.totalPriceDelegate.getValue(viewModel,
                        PriceSummaryViewModel.delegatedProperties[5]);
            } else {
                totalPrice = null;
            }
            if ((localDirtyFlags & 0x2006L) != 0L && viewModel != null) {
                initialPrice = (String) viewModel.initialPriceDelegate.getValue(viewModel,
                        PriceSummaryViewModel.delegatedProperties[0]);
            } else {
                initialPrice = null;
            }
            if ((localDirtyFlags & 0x200aL) != 0L && viewModel != null) {
                shippingCost = (String) viewModel.shippingCostDelegate.getValue(viewModel,
                        PriceSummaryViewModel.delegatedProperties[4]);
            } else {
                shippingCost = null;
            }
            // Defaults to 0 when there is no view model, and that value is still written on a full
            // rebind.
            if ((localDirtyFlags & 0x2012L) != 0L && viewModel != null) {
                shippingCostTextColor = ((Number) viewModel.shippingCostTextColorDelegate.getValue(viewModel,
                        PriceSummaryViewModel.delegatedProperties[6])).intValue();
            } else {
                shippingCostTextColor = 0;
            }
            // agbVisible drives three outputs at once: checkbox visibility, discountText
            // visibility, and which of two string resources labels the action button.
            long agbVisibleFlags = localDirtyFlags & 0x2202L;
            if (agbVisibleFlags != 0L) {
                boolean agbVisible;
                if (viewModel != null) {
                    agbVisible = (Boolean) viewModel.agbVisibleDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[9]);
                } else {
                    agbVisible = false;
                }
                if (agbVisibleFlags != 0L) {
                    localDirtyFlags |= agbVisible ? 536903680L : 268451840L;
                }
                if (agbVisible) {
                    agbVisibility = 0;
                } else {
                    agbVisibility = 8;
                }
                Resources resources;
                int textRes;
                if (agbVisible) {
                    resources = this.actionButton.getResources();
                    textRes = 2132017440;
                } else {
                    resources = this.actionButton.getResources();
                    textRes = 2132017279;
                }
                // The label is resolved through the button's own Resources, so it follows that
                // view's configuration.
                actionButtonText = resources.getString(textRes);
            } else {
                agbVisibility = 0;
                actionButtonText = null;
            }
            // An empty or null discount hides both titleText and subtitleText.
            long discountFlags = localDirtyFlags & 0x2102L;
            if (discountFlags != 0L) {
                if (viewModel != null) {
                    discount = (String) viewModel.discountDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[1]);
                } else {
                    discount = null;
                }
                boolean discountEmpty = TextUtils.isEmpty(discount);
                if (discountFlags != 0L) {
                    localDirtyFlags |= discountEmpty ? 134217728L : 67108864L;
                }
                if (discountEmpty) {
                    discountVisibility = 8;
                } else {
                    discountVisibility = 0;
                }
            } else {
                discountVisibility = 0;
                discount = null;
            }
            // Mask 0x3c02 adds bits 0x400, 0x800 and 0x1000 (flag ids 44, 23, 9) to 0x2 and
            // 0x2000. A change to any of them re-reads loading, because the button's enabled state
            // depends on it.
            if ((localDirtyFlags & 0x3c02L) != 0L) {
                boolean loading;
                if (viewModel != null) {
                    loading = (Boolean) viewModel.loadingDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[7]);
                } else {
                    loading = false;
                }
                // Progress visibility uses the narrower mask 0x2402. When only 0x800 or 0x1000
                // changed, progressVisibility stays 0 but is never written, since the write below
                // checks the same mask.
                if ((localDirtyFlags & 0x2402L) != 0L) {
                    localDirtyFlags |= loading ? 33554432L : 16777216L;
                }
                if ((localDirtyFlags & 0x2402L) != 0L && !loading) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
                notLoading = !loading;
                // 0x20000 marks the not-loading branch, so that error is read below. 0x10000 marks
                // the loading branch.
                if ((localDirtyFlags & 0x3c02L) != 0L) {
                    if (!loading) {
                        localDirtyFlags |= 0x20000L;
                    } else {
                        localDirtyFlags |= 0x10000L;
                    }
                }
            } else {
                progressVisibility = 0;
                notLoading = false;
            }
            // An empty voucher hides footerText and captionText together.
            long voucherFlags = localDirtyFlags & 0x2022L;
            if (voucherFlags != 0L) {
                if (viewModel != null) {
                    voucher = (String) viewModel.voucherDelegate.getValue(viewModel,
                            PriceSummaryViewModel.delegatedProperties[3]);
                } else {
                    voucher = null;
                }
                boolean voucherEmpty = TextUtils.isEmpty(voucher);
                voucherVisibility = voucherEmpty ? 8 : 0;
                if (voucherFlags != 0L) {
                    localDirtyFlags |= voucherEmpty ? 2097152L : 1048576L;
                }
            } else {
                voucher = null;
                voucherVisibility = 0;
            }
            // Mask 0x2003 adds bit 0x1, set when agbChecked itself reports a change, to 0x2 and
            // 0x2000.
            if ((localDirtyFlags & 0x2003L) != 0L) {
                ObservableBoolean agbChecked;
                if (viewModel != null) {
                    agbChecked = viewModel.agbChecked;
                } else {
                    agbChecked = null;
                }
                // The 0 is the local id that onFieldChange reads as agbChecked. Changes to the
                // current ObservableBoolean therefore come back as bit 0x1.
                F(0, agbChecked);
                if (agbChecked != null) {
                    agbCheckedValue = agbChecked.get();
                } else {
                    agbCheckedValue = false;
                }
            } else {
                agbCheckedValue = false;
            }
        } else {
            // No low bit is set. Defaults are chosen but no view is written, because every write
            // below is guarded by a mask inside 0x3fff.
            progressVisibility = 0;
            voucherVisibility = 0;
            agbCheckedValue = false;
            discountEmployeeVisibility = 0;
            shippingCostTextColor = 0;
            agbVisibility = 0;
            discountVisibility = 0;
            notLoading = false;
            discount = null;
            voucher = null;
            discountEmployee = null;
            totalPrice = null;
            initialPrice = null;
            shippingCost = null;
            actionButtonText = null;
        }

        // Becomes true only when the view model is neither loading nor in error.
        boolean enableCondition;
        // Error is read only after the block above found the model not loading (bit 0x20000). A
        // loading model never has its error read.
        if ((localDirtyFlags & 0x20000L) != 0L) {
            boolean error;
            if (viewModel != null) {
                error = (Boolean) viewModel.errorDelegate.getValue(viewModel,
                        PriceSummaryViewModel.delegatedProperties[8]);
            } else {
                error = false;
            }
            enableCondition = !error;
        } else {
            enableCondition = false;
        }

        // Loading forces enableCondition false and sets 0x40000, which skips the buttonEnabled
        // read. A not-loading model without error sets 0x80000 instead.
        long enableFlags = localDirtyFlags & 0x3c02L;
        if (enableFlags != 0L) {
            if (!notLoading) {
                enableCondition = false;
            }
            if (enableFlags != 0L) {
                localDirtyFlags = enableCondition ? localDirtyFlags | 0x80000L : localDirtyFlags | 0x40000L;
            }
        } else {
            enableCondition = false;
        }

        boolean buttonEnabledValue;
        // With no view model, loading and error default to false, so 0x80000 is set, but this null
        // check still yields false.
        if ((localDirtyFlags & 0x80000L) != 0L && viewModel != null) {
            buttonEnabledValue = (Boolean) viewModel.buttonEnabledDelegate.getValue(viewModel,
                    PriceSummaryViewModel.delegatedProperties[11]);
        } else {
            buttonEnabledValue = false;
        }

        long buttonFlags = localDirtyFlags & 0x3c02L;
        // Example: loading false, error false and buttonEnabled true enable the button. Loading
        // true, error true or buttonEnabled false each disable it.
        boolean buttonEnabledFinal = buttonFlags != 0L && enableCondition ? buttonEnabledValue : false;
        if (buttonFlags != 0L) {
            this.actionButton.setEnabled(buttonEnabledFinal);
        }

        // The button label shares this guard because it comes from the same agbVisible flag as
        // both visibilities.
        if ((localDirtyFlags & 0x2202L) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
            this.optionCheckBox.setVisibility(agbVisibility);
            this.discountText.setVisibility(agbVisibility);
        }

        if ((localDirtyFlags & 0x2003L) != 0L) {
            MaterialCheckBox checkBox = this.optionCheckBox;
            // Writes only on a real difference. When setChecked does fire the listener, the same
            // value is copied into agbChecked, and ObservableBoolean.set ignores an equal value,
            // so the round trip stops there.
            if (checkBox.isChecked() != agbCheckedValue) {
                checkBox.setChecked(agbCheckedValue);
            }
        }

        // The listener is attached only on a full rebind (0x2000, set by invalidateAll()). Replacing the view
        // model alone does not re-attach it.
        if ((localDirtyFlags & 0x2000L) != 0L) {
            MaterialCheckBox checkBox = this.optionCheckBox;
            InverseBindingListener listener = this.checkedListener;
            if (listener == null) {
                checkBox.setOnCheckedChangeListener(null);
            } else {
                // Each full rebind installs a new wrapper lambda around the same checkedListener.
                checkBox.setOnCheckedChangeListener((button, checked) -> listener.onChange());
            }
        }

        if ((localDirtyFlags & 0x2402L) != 0L) {
            // The indicator is shown (0) while loading and hidden (8) otherwise.
            this.progressIndicator.setVisibility(progressVisibility);
        }

        if ((localDirtyFlags & 0x2102L) != 0L) {
            // titleText shows the discount text; subtitleText only shares its visibility.
            TextViewBindingAdapter.setText(this.titleText, discount);
            this.titleText.setVisibility(discountVisibility);
            this.subtitleText.setVisibility(discountVisibility);
        }

        if ((localDirtyFlags & 0x2042L) != 0L) {
            // detailText shows the employee discount, and valueText shares its visibility.
            TextViewBindingAdapter.setText(this.detailText, discountEmployee);
            this.detailText.setVisibility(discountEmployeeVisibility);
            this.valueText.setVisibility(discountEmployeeVisibility);
        }

        if ((localDirtyFlags & 0x2006L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, initialPrice);
        }

        if ((localDirtyFlags & 0x200aL) != 0L) {
            // totalText takes its text from shippingCost here and its color from bit 0x10 below,
            // so a color change alone does not rewrite the text.
            TextViewBindingAdapter.setText(this.totalText, shippingCost);
        }

        if ((localDirtyFlags & 0x2012L) != 0L) {
            this.totalText.setTextColor(shippingCostTextColor);
        }

        if ((localDirtyFlags & 0x2082L) != 0L) {
            // noteText shows totalPrice, re-read only when bit 0x80, 0x2 or 0x2000 is set.
            TextViewBindingAdapter.setText(this.noteText, totalPrice);
        }

        if ((localDirtyFlags & 0x2022L) != 0L) {
            TextViewBindingAdapter.setText(this.footerText, voucher);
            this.footerText.setVisibility(voucherVisibility);
            this.captionText.setVisibility(voucherVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x1 from agbChecked.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any bits already set rather than adding to them. That is enough
            // because every mask in executeBindings includes 0x2000.
            this.mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localResId, Object localFieldId, int flagId) {
        // localResId selects the observed slot: 0 is agbChecked and 1 is the view model. Returning
        // false for any other id or unknown flag id tells the framework no rebind is needed.
        if (localResId != 0) {
            if (localResId == 1) {
                PriceSummaryViewModel viewModel = (PriceSummaryViewModel) localFieldId;
                // flagId 0 means the whole model changed, so it sets 0x2 and everything is
                // re-read. Each other flag id sets one low bit. Example: flagId 33 sets 0x4, and
                // the next pass matches only mask 0x2006, so it reads initialPrice and rewrites
                // only priceText.
                if (flagId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                    }
                    return true;
                }
                if (flagId == 33) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                    return true;
                }
                if (flagId == 60) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                    }
                    return true;
                }
                if (flagId == 61) {
                    synchronized (this) {
                        mDirtyFlags |= 16L;
                    }
                    return true;
                }
                if (flagId == 77) {
                    synchronized (this) {
                        mDirtyFlags |= 32L;
                    }
                    return true;
                }
                if (flagId == 22) {
                    synchronized (this) {
                        mDirtyFlags |= 64L;
                    }
                    return true;
                }
                if (flagId == 67) {
                    synchronized (this) {
                        mDirtyFlags |= 128L;
                    }
                    return true;
                }
                if (flagId == 21) {
                    synchronized (this) {
                        mDirtyFlags |= 256L;
                    }
                    return true;
                }
                if (flagId == 4) {
                    synchronized (this) {
                        mDirtyFlags |= 512L;
                    }
                    return true;
                }
                if (flagId == 44) {
                    synchronized (this) {
                        mDirtyFlags |= 1024L;
                    }
                    return true;
                }
                if (flagId == 23) {
                    synchronized (this) {
                        mDirtyFlags |= 2048L;
                    }
                    return true;
                }
                if (flagId == 9) {
                    synchronized (this) {
                        mDirtyFlags |= 4096L;
                    }
                    return true;
                }
            }
            return false;
        } else {
            // Only flagId 0 matters here. It sets 0x1, which rewrites only the checkbox's checked
            // state.
            ObservableBoolean agbChecked = (ObservableBoolean) localFieldId;
            if (flagId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
            return false;
        }
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
