/*
 * Fills a four-row summary layout from one OrderSummaryViewModel; each row has a label, a value
 * and a divider. The constructor takes its views from an array read at indices 0 to 12 and then
 * schedules a full pass. setData() and onFieldChange() OR bits into mDirtyFlags under the lock.
 * executeBindings() then takes and clears those bits, reads the dirty values, and writes only the
 * matching views. A row's label, value and divider are all GONE when its value is null, while
 * label text and value color are written in groups of their own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.checkout.OrderSummaryViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Bits 0x1 and 0x2000 appear in every mask of executeBindings(), so a new model or invalidateAll()
 * refreshes all views; each other bit selects exactly one group.
 */
public final class ItemSummaryBinding extends ItemSummaryBindingBase {

    /**
     * Bit map: 0x1 is the model. 0x2 to 0x10 are the four values (fields 70 to 73). 0x20, 0x80,
     * 0x800 and 0x200 are the labels (fields 34, 35, 36 and 37). 0x40, 0x100, 0x1000 and 0x400 are
     * the colors (fields 15, 16, 17 and 18). 0x2000 is set by invalidateAll(). The same field numbers map to
     * different bits in ItemDetailBinding.
     */
    public long mDirtyFlags;

    /**
     * Slot 1. It is GONE together with the first label and value when the first value is null
     * (group 0x2003, field 70).
     */
    @NonNull
    public final View labelDivider;

    /**
     * Slot 2. Follows the second row's visibility (group 0x2005, field 71).
     */
    @NonNull
    public final View valueDivider;

    /**
     * Slot 3. Follows the third row's visibility (group 0x2009, field 72).
     */
    @NonNull
    public final View footerDivider;

    /**
     * Slot 4. Follows the fourth row's visibility (group 0x2011, field 73).
     */
    @NonNull
    public final View badgeDivider;

    public ItemSummaryBinding(DataBindingComponent component, @NonNull View root) {
        // The array is indexed by the layout's binding tags, and the private constructor reads
        // slots 0 to 12.
        this(component, root, ViewDataBinding.m(component, root, 13, null, null));
    }

    private ItemSummaryBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 5 to 12 hold the eight text views passed up to the base class, slots 1 to 4 the
        // dividers, and slot 0 the root. The order passed up must match the base constructor's
        // parameters.
        super(component, root, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[11],
                (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[12],
                (TextView) bindings[10]);
        // All bits are set first. invalidateAll() below narrows this to 0x2000, which every mask in executeBindings()
        // includes.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Each divider is stored and then has its tag cleared, because the tag only served to
        // place the view in its slot.
        this.labelDivider = (View) bindings[1];
        ((View) bindings[1]).setTag(null);
        this.valueDivider = (View) bindings[2];
        ((View) bindings[2]).setTag(null);
        this.footerDivider = (View) bindings[3];
        ((View) bindings[3]).setTag(null);
        this.badgeDivider = (View) bindings[4];
        ((View) bindings[4]).setTag(null);
        this.firstLabelText.setTag(null);
        this.secondLabelText.setTag(null);
        this.thirdLabelText.setTag(null);
        this.fourthLabelText.setTag(null);
        this.firstValueText.setTag(null);
        this.secondValueText.setTag(null);
        this.thirdValueText.setTag(null);
        this.fourthValueText.setTag(null);
        this.E(root);
        // Schedules the first full pass. If data is still null when it runs, every row is GONE,
        // the labels are empty and the value colors are 0.
        this.invalidateAll();
    }

    /**
     * Bit 0x1 appears in every mask, so a new model refreshes every view on the next executeBindings().
     */
    @Override
    public final void setData(OrderSummaryViewModel data) {
        this.F(0, data);
        this.data = data;
        synchronized (this) {
            // Set under the lock before requestRebind(), so the scheduled pass is sure to see bit
            // 0x1.
            mDirtyFlags |= 1L;
        }
        e(76);
        requestRebind();
    }

    /**
     * Reads the dirty groups' values into locals, then applies them to the views. The mask
     * guarding a group's read and the mask guarding its write must stay identical, or the view
     * would receive the default: null, 0 or VISIBLE.
     */
    @Override
    public final void executeBindings() {
        long flags;
        // Reading and zeroing the flags in one locked step means a change arriving mid-pass sets a
        // fresh bit for the next pass.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works on one model.
        OrderSummaryViewModel orderSummaryViewModel = this.data;
        boolean isNull;
        String firstLabelString = null;
        String secondLabelString = null;
        String thirdLabelString = null;
        String fourthLabelString = null;
        String firstValueString = null;
        String secondValueString = null;
        String thirdValueString = null;
        String fourthValueString = null;
        int firstRowVisibility = 0;
        int secondRowVisibility = 0;
        int thirdRowVisibility = 0;
        int fourthRowVisibility = 0;
        int firstValueColor = 0;
        int secondValueColor = 0;
        int thirdValueColor = 0;
        int fourthValueColor = 0;
        // Labels are read only for a non-null model. With a null model the label stays null, yet
        // the matching write below still runs and clears the text.
        if ((flags & 0x2021L) != 0x0L && orderSummaryViewModel != null) {
            // Labels use properties entries 0 to 3 in first-to-fourth order, and the first value
            // below uses entry 4.
            firstLabelString = (String) orderSummaryViewModel.firstLabel.b(orderSummaryViewModel, OrderSummaryViewModel.properties[0]);
        }
        if ((flags & 0x2201L) != 0x0L && orderSummaryViewModel != null) {
            fourthLabelString = (String) orderSummaryViewModel.fourthLabel.b(orderSummaryViewModel, OrderSummaryViewModel.properties[3]);
        }
        if ((flags & 0x2801L) != 0x0L && orderSummaryViewModel != null) {
            thirdLabelString = (String) orderSummaryViewModel.thirdLabel.b(orderSummaryViewModel, OrderSummaryViewModel.properties[2]);
        }
        if ((flags & 0x2081L) != 0x0L && orderSummaryViewModel != null) {
            secondLabelString = (String) orderSummaryViewModel.secondLabel.b(orderSummaryViewModel, OrderSummaryViewModel.properties[1]);
        }
        if ((flags & 0x2011L) != 0x0L) {
            // Field 73: getFourthValue() fills fourthValueText. When it is null, the fourth label,
            // the value and badgeDivider are all hidden.
            fourthValueString = orderSummaryViewModel != null ? orderSummaryViewModel.getFourthValue() : null;
            isNull = fourthValueString == null;
            if ((flags & 0x2011L) != 0x0L) {
                flags |= isNull ? 0x8000L : 0x4000L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            fourthRowVisibility = isNull ? 8 : 0;
        }
        // Color getters are skipped for a null model, which leaves 0, a fully transparent color.
        if ((flags & 0x3001L) != 0x0L && orderSummaryViewModel != null) {
            thirdValueColor = orderSummaryViewModel.getThirdValueColor();
        }
        if ((flags & 0x2401L) != 0x0L && orderSummaryViewModel != null) {
            fourthValueColor = orderSummaryViewModel.getFourthValueColor();
        }
        if ((flags & 0x2003L) != 0x0L) {
            // The first value comes through firstValue with properties[4], while the other three
            // values come from getters.
            firstValueString = orderSummaryViewModel != null
                ? (String) orderSummaryViewModel.firstValue.b(orderSummaryViewModel, OrderSummaryViewModel.properties[4])
                : null;
            isNull = firstValueString == null;
            if ((flags & 0x2003L) != 0x0L) {
                flags |= isNull ? 0x20000L : 0x10000L;
            }
            // Example: if the first value is null, firstRowVisibility becomes 8, so labelDivider,
            // firstLabelText and firstValueText are set GONE. The label text is still written if
            // its own bit is set.
            firstRowVisibility = isNull ? 8 : 0;
        }
        if ((flags & 0x2041L) != 0x0L && orderSummaryViewModel != null) {
            firstValueColor = orderSummaryViewModel.getFirstValueColor();
        }
        if ((flags & 0x2101L) != 0x0L && orderSummaryViewModel != null) {
            secondValueColor = orderSummaryViewModel.getSecondValueColor();
        }
        if ((flags & 0x2009L) != 0x0L) {
            thirdValueString = orderSummaryViewModel != null ? orderSummaryViewModel.getThirdValue() : null;
            isNull = thirdValueString == null;
            if ((flags & 0x2009L) != 0x0L) {
                flags |= isNull ? 0x200000L : 0x100000L;
            }
            thirdRowVisibility = isNull ? 8 : 0;
        }
        if ((flags & 0x2005L) != 0x0L) {
            secondValueString = orderSummaryViewModel != null ? orderSummaryViewModel.getSecondValue() : null;
            isNull = secondValueString == null;
            if ((flags & 0x2005L) != 0x0L) {
                flags |= isNull ? 0x80000L : 0x40000L;
            }
            secondRowVisibility = isNull ? 8 : 0;
        }
        // Each row block sets the visibility of its label but never the label's text. That text is
        // written in the separate groups below, driven by fields 34 to 37.
        if ((flags & 0x2003L) != 0) {
            labelDivider.setVisibility(firstRowVisibility);
            firstLabelText.setVisibility(firstRowVisibility);
            TextViewBindingAdapter.setText(firstValueText, firstValueString);
            firstValueText.setVisibility(firstRowVisibility);
        }
        if ((flags & 0x2005L) != 0x0L) {
            valueDivider.setVisibility(secondRowVisibility);
            secondLabelText.setVisibility(secondRowVisibility);
            TextViewBindingAdapter.setText(secondValueText, secondValueString);
            secondValueText.setVisibility(secondRowVisibility);
        }
        if ((flags & 0x2009L) != 0x0L) {
            footerDivider.setVisibility(thirdRowVisibility);
            thirdLabelText.setVisibility(thirdRowVisibility);
            TextViewBindingAdapter.setText(thirdValueText, thirdValueString);
            thirdValueText.setVisibility(thirdRowVisibility);
        }
        if ((flags & 0x2011L) != 0x0L) {
            badgeDivider.setVisibility(fourthRowVisibility);
            fourthLabelText.setVisibility(fourthRowVisibility);
            TextViewBindingAdapter.setText(fourthValueText, fourthValueString);
            fourthValueText.setVisibility(fourthRowVisibility);
        }
        // Example: a change to field 35 sets only 0x80, so only 0x2081 matches and just the text
        // of secondLabelText is rewritten; row visibility is untouched.
        if ((flags & 0x2021L) != 0x0L) {
            TextViewBindingAdapter.setText(firstLabelText, firstLabelString);
        }
        if ((flags & 0x2081L) != 0x0L) {
            TextViewBindingAdapter.setText(secondLabelText, secondLabelString);
        }
        if ((flags & 0x2801L) != 0x0L) {
            TextViewBindingAdapter.setText(thirdLabelText, thirdLabelString);
        }
        if ((flags & 0x2201L) != 0x0L) {
            TextViewBindingAdapter.setText(fourthLabelText, fourthLabelString);
        }
        // Fields 15, 16, 17 and 18 recolor the first to fourth value without touching any text.
        if ((flags & 0x2041L) != 0x0L) {
            firstValueText.setTextColor(firstValueColor);
        }
        if ((flags & 0x2101L) != 0x0L) {
            secondValueText.setTextColor(secondValueColor);
        }
        if ((flags & 0x3001L) != 0x0L) {
            thirdValueText.setTextColor(thirdValueColor);
        }
        if ((flags & 0x2401L) != 0x0L) {
            fourthValueText.setTextColor(fourthValueColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The read is locked so it sees the latest value from setData(), onFieldChange() or
        // invalidateAll().
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * 8192 is 0x2000. Overwriting instead of ORing is enough, because that bit alone selects every
     * group in executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Turns a change on the observed model into one dirty bit; true lets the runtime schedule a
     * rebind. The field-to-bit order differs from ItemDetailBinding (field 35 is 0x80 here but
     * 0x20 there), so masks cannot be copied between the two classes.
     */
    @Override
    public final boolean onFieldChange(int type, Object target, int field) {
        // Only observation slot 0 is handled.
        if (type != 0) {
            return false;
        }
        OrderSummaryViewModel orderSummaryViewModel = (OrderSummaryViewModel) target;
        // Field 0 counts as a change of the whole model: 0x1 dirties every group.
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (field == 70) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (field == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (field == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (field == 73) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (field == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (field == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (field == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (field == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (field == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (field == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (field == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        if (field == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Any other field id is ignored, and no rebind follows.
        return false;
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
