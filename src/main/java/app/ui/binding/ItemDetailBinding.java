/*
 * Keeps the views of an order-summary detail layout in step with one OrderSummaryViewModel. The
 * constructor takes its views from a 20-slot array built by mapBindings and ends with
 * invalidateAll(). From then on, setViewModel() and onFieldChange() OR bits into mDirtyFlags under
 * the lock. Each later executeBindings() takes and clears those bits, reads every dirty value from
 * the model first, and then writes only the views of the dirty groups. For each nullable value,
 * whether it is null also decides if its row and divider are VISIBLE (0) or GONE (8).
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.checkout.OrderSummaryViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds an OrderSummaryViewModel to the detail layout. Updates are incremental: q() and
 * setViewModel set bits in mDirtyFlags, and executeBindings() rewrites only the views whose bits are set.
 */
public final class ItemDetailBinding extends InfoBaseBinding {

    // Views without a binding tag, mapped to their slot in the bindings array.
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        // Puts the untagged rows container in slot 19, the last index of the 20-slot array; the
        // tagged views fill slots 0 to 18.
        VIEW_ID_MAP.put(R.id.item_info_rows, 19);
    }

    /**
     * Bit map: 0x1 is the model itself, 0x2 through 0x4000 are one bit per observed field set in
     * q(), and 0x8000 is set by invalidateAll(). Every mask in executeBindings() includes 0x1 and 0x8000, so a new model or
     * invalidateAll() refreshes every view. Read and written only under the lock on this.
     */
    public long mDirtyFlags;

    /**
     * Slot 1. It is GONE when getValue1() returns null and VISIBLE otherwise, and is updated in
     * the 0x8003 group that field 70 triggers.
     */
    @NonNull
    public final LinearLayout titleRow;

    /**
     * Slot 12. Shares its visibility with subtitleRow: both follow whether getValue4() is null, in
     * the 0x8401 group that field 73 triggers.
     */
    @NonNull
    public final View titleDivider;

    /**
     * Slot 13. The getValue4() string that decides its visibility is itself written to noteText.
     */
    @NonNull
    public final LinearLayout subtitleRow;

    /**
     * Slot 4. Hidden together with valueRow when getValue2() is null (group 0x8011, field 71);
     * that string is shown in badgeText.
     */
    @NonNull
    public final View valueDivider;

    @NonNull
    public final LinearLayout valueRow;

    /**
     * Slot 8. Hidden together with footerRow when getValue3() is null (group 0x8081, field 72);
     * that string goes to hintText.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final LinearLayout footerRow;

    /**
     * mapBindings walks the inflated tree once. It places tagged views at their tag index and the
     * rows container through VIEW_ID_MAP; the null argument maps no included layouts.
     */
    public ItemDetailBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 20, null, VIEW_ID_MAP));
    }

    private ItemDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // These slot numbers must match the tag indices of the inflated layout, or a cast fails
        // here. The last three base-class parameters receive null.
        super(component, root, (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[10],
                (TextView) bindings[14], (TextView) bindings[17], (TextView) bindings[3], (TextView) bindings[7],
                (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[18], (View) bindings[16],
                null, null, null);
        LinearLayout layout = (LinearLayout) bindings[19];
        // Starts with every bit set. invalidateAll() at the end of the constructor then replaces it with
        // 0x8000.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Each field takes its view from a fixed slot, and the view's tag is then cleared because
        // it only served mapBindings to place the view.
        this.titleRow = (LinearLayout) bindings[1];
        ((LinearLayout) bindings[1]).setTag(null);
        this.titleDivider = (View) bindings[12];
        ((View) bindings[12]).setTag(null);
        this.subtitleRow = (LinearLayout) bindings[13];
        ((LinearLayout) bindings[13]).setTag(null);
        this.valueDivider = (View) bindings[4];
        ((View) bindings[4]).setTag(null);
        this.valueRow = (LinearLayout) bindings[5];
        ((LinearLayout) bindings[5]).setTag(null);
        this.footerDivider = (View) bindings[8];
        ((View) bindings[8]).setTag(null);
        this.footerRow = (LinearLayout) bindings[9];
        ((LinearLayout) bindings[9]).setTag(null);
        // The inherited text views and topDivider, which were passed up to the base constructor,
        // have their tags cleared the same way.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.captionText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        this.badgeText.setTag(null);
        this.hintText.setTag(null);
        this.noteText.setTag(null);
        this.errorText.setTag(null);
        this.topDivider.setTag(null);
        this.setRootTag(root);
        // Only schedules the first pass. That pass writes every view from whatever viewModel holds
        // when it runs; with null, every row is GONE and every color is 0.
        this.invalidateAll();
    }

    /**
     * A new model sets bit 0x1, which is in every mask, so the next executeBindings() recomputes all text,
     * colors and visibility from it.
     */
    @Override
    public final void setViewModel(OrderSummaryViewModel viewModel) {
        // Moves observation slot 0 to the new model and drops the listener on the previous one;
        // onFieldChange() answers only for slot 0.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(76);
        // The dirty bit is set before this call, so the pass it schedules is sure to see it.
        this.requestRebind();
    }

    /**
     * Works in two phases: each dirty group reads its value, then each dirty group writes its
     * views. Every mask is 0x8000 | 0x1 | one field bit. A group's read mask and write mask must
     * stay identical, or its view would get the untouched default: null text, color 0 or VISIBLE.
     */
    @Override
    public final void executeBindings() {
        long flags;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets a fresh bit and leads to another pass, so it is not lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses one model even if setViewModel() runs meanwhile.
        OrderSummaryViewModel vm = this.viewModel;
        long dirty;
        boolean isNull;
        String titleString = null;
        String subtitleString = null;
        String valueString = null;
        String captionString = null;
        String detailString = null;
        String footerString = null;
        String badgeString = null;
        String hintString = null;
        String noteString = null;
        String errorString = null;
        int titleRowVisibility = 0;
        int subtitleRowVisibility = 0;
        int valueRowVisibility = 0;
        int footerRowVisibility = 0;
        int errorVisibility = 0;
        int footerColor = 0;
        int badgeColor = 0;
        int hintColor = 0;
        int noteColor = 0;
        // Example: a change to field 34 sets only 0x4. Of all the masks, just 0x8005 matches, so
        // only titleText is rewritten from getKey1().
        dirty = flags & 0x8005L;
        if (dirty != 0L) {
            titleString = vm != null ? vm.getKey1() : null;
        }
        dirty = flags & 0x8801L;
        if (dirty != 0L) {
            captionString = vm != null ? vm.getKey4() : null;
        }
        dirty = flags & 0x8101L;
        if (dirty != 0L) {
            valueString = vm != null ? vm.getKey3() : null;
        }
        dirty = flags & 0x8021L;
        if (dirty != 0L) {
            subtitleString = vm != null ? vm.getKey2() : null;
        }
        dirty = flags & 0x8401L;
        if (dirty != 0L) {
            // getValue4() does double duty: its text goes to noteText, and its null check sets the
            // visibility of titleDivider and subtitleRow.
            noteString = vm != null ? vm.getValue4() : null;
            isNull = noteString == null;
            if ((flags & 0x8401L) != 0L) {
                flags |= isNull ? 0x80000L : 0x40000L;
            }
            subtitleRowVisibility = isNull ? 8 : 0;
        }
        dirty = flags & 0x8201L;
        if (dirty != 0L) {
            // A null model gives color 0, which is fully transparent, so the text cannot be seen
            // even though its view stays visible.
            hintColor = vm != null ? vm.getColorText3() : 0;
        }
        dirty = flags & 0x9001L;
        if (dirty != 0L) {
            noteColor = vm != null ? vm.getColorText4() : 0;
        }
        dirty = flags & 0x8003L;
        if (dirty != 0L) {
            // Field 70: getValue1() fills footerText, and its null check hides titleRow.
            footerString = vm != null ? vm.getValue1() : null;
            isNull = footerString == null;
            if ((flags & 0x8003L) != 0L) {
                flags |= isNull ? 0x200000L : 0x100000L;
            }
            titleRowVisibility = isNull ? 8 : 0;
        }
        dirty = flags & 0x8009L;
        if (dirty != 0L) {
            footerColor = vm != null ? vm.getColorText1() : 0;
        }
        dirty = flags & 0x8041L;
        if (dirty != 0L) {
            badgeColor = vm != null ? vm.getColorText2() : 0;
        }
        dirty = flags & 0x8081L;
        if (dirty != 0L) {
            hintString = vm != null ? vm.getValue3() : null;
            isNull = hintString == null;
            if ((flags & 0x8081L) != 0L) {
                flags |= isNull ? 0x2000000L : 0x1000000L;
            }
            footerRowVisibility = isNull ? 8 : 0;
        }
        dirty = flags & 0x8011L;
        if (dirty != 0L) {
            badgeString = vm != null ? vm.getValue2() : null;
            isNull = badgeString == null;
            if ((flags & 0x8011L) != 0L) {
                flags |= isNull ? 0x800000L : 0x400000L;
            }
            valueRowVisibility = isNull ? 8 : 0;
        }
        dirty = flags & 0xA001L;
        if (dirty != 0L) {
            // Field 74: getValueSum() fills errorText, and its null check also hides detailText
            // and topDivider.
            errorString = vm != null ? vm.getValueSum() : null;
            isNull = errorString == null;
            if ((flags & 0xA001L) != 0L) {
                flags |= isNull ? 0x20000L : 0x10000L;
            }
            errorVisibility = isNull ? 8 : 0;
        }
        dirty = flags & 0xC001L;
        if (dirty != 0L) {
            // Field 38 drives only the text of detailText. Its visibility comes from getValueSum()
            // in the 0xA001 group, so the two can change in separate passes.
            detailString = vm != null ? vm.getKeySum() : null;
        }

        dirty = flags & 0x8003L;
        if (dirty != 0L) {
            this.titleRow.setVisibility(titleRowVisibility);
            TextViewBindingAdapter.setText(this.footerText, footerString);
        }
        dirty = flags & 0x8401L;
        if (dirty != 0L) {
            this.titleDivider.setVisibility(subtitleRowVisibility);
            this.subtitleRow.setVisibility(subtitleRowVisibility);
            TextViewBindingAdapter.setText(this.noteText, noteString);
        }
        dirty = flags & 0x8011L;
        if (dirty != 0L) {
            this.valueDivider.setVisibility(valueRowVisibility);
            this.valueRow.setVisibility(valueRowVisibility);
            TextViewBindingAdapter.setText(this.badgeText, badgeString);
        }
        dirty = flags & 0x8081L;
        if (dirty != 0L) {
            this.footerDivider.setVisibility(footerRowVisibility);
            this.footerRow.setVisibility(footerRowVisibility);
            TextViewBindingAdapter.setText(this.hintText, hintString);
        }
        dirty = flags & 0x8005L;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        dirty = flags & 0x8021L;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleString);
        }
        dirty = flags & 0x8101L;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueString);
        }
        dirty = flags & 0x8801L;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(this.captionText, captionString);
        }
        dirty = flags & 0xC001L;
        if (dirty != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detailString);
        }
        dirty = flags & 0xA001L;
        if (dirty != 0L) {
            this.detailText.setVisibility(errorVisibility);
            TextViewBindingAdapter.setText(this.errorText, errorString);
            this.errorText.setVisibility(errorVisibility);
            this.topDivider.setVisibility(errorVisibility);
        }
        // Colors sit in their own groups, so a change to field 15, 16, 17 or 18 recolors one view
        // without rewriting its text.
        dirty = flags & 0x8009L;
        if (dirty != 0L) {
            this.footerText.setTextColor(footerColor);
        }
        dirty = flags & 0x8041L;
        if (dirty != 0L) {
            this.badgeText.setTextColor(badgeColor);
        }
        dirty = flags & 0x8201L;
        if (dirty != 0L) {
            this.hintText.setTextColor(hintColor);
        }
        dirty = flags & 0x9001L;
        if (dirty != 0L) {
            this.noteText.setTextColor(noteColor);
        }
    }

    /**
     * Reports pending work. This is true while any dirty bit is still set, including the 0x8000
     * from invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * This overwrites the flags instead of ORing them, because the single 0x8000 bit already
     * selects every group in executeBindings().
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8000L;
        }
        this.requestRebind();
    }

    /**
     * Turns a change on the observed model into one dirty bit. Returning true lets the
     * data-binding runtime schedule a rebind; false ignores the change.
     */
    @Override
    public final boolean onFieldChange(int type, Object target, int field) {
        // type is the observation slot, and only slot 0, registered in setViewModel(), is handled.
        if (type != 0) {
            return false;
        }

        OrderSummaryViewModel vm = (OrderSummaryViewModel) target;
        // Field 0 counts as a change of the whole model: bit 0x1 is in every mask, so every group
        // is dirtied.
        if (field == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }

        // Single-field bits follow this pattern: fields 70 to 74 are the values, 34 to 38 the
        // keys, and 15 to 18 the colors. Each of these bits selects one group in
        // executeBindings().
        if (field == 70) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        if (field == 34) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        if (field == 15) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        if (field == 71) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        if (field == 35) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        if (field == 16) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        if (field == 72) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        if (field == 36) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        if (field == 17) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        if (field == 73) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        if (field == 37) {
            synchronized (this) {
                mDirtyFlags |= 2048L;
            }
            return true;
        }
        if (field == 18) {
            synchronized (this) {
                mDirtyFlags |= 4096L;
            }
            return true;
        }
        if (field == 74) {
            synchronized (this) {
                mDirtyFlags |= 8192L;
            }
            return true;
        }
        if (field == 38) {
            synchronized (this) {
                mDirtyFlags |= 16384L;
            }
            return true;
        }
        // Any other field id is ignored and causes no rebind.
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
