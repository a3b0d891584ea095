/*
 * Binds an AddressField to a row: firstLine fills the title, secondLine fills the subtitle, and
 * type fills the type view. The subtitle is hidden when secondLine is empty. setItem, called
 * directly or through setVariable with id 76, sets bit 0x1, and invalidateAll sets 0x2. When
 * either bit is set, executeBindings reads all three fields and writes all four view properties.
 * The item is not observed, so later edits to it show only after another setItem or invalidateAll.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.checkout.AddressField;

public final class TextRowBinding extends AbstractTextRowBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.hideView, 4);
    }

    /**
     * Bit 0x1 means the item was replaced and bit 0x2 means a full invalidation; accessed only
     * under this object's lock.
     */
    public long mDirtyFlags;

    public TextRowBinding(DataBindingComponent bindingComponent, View root, ImageButton button, ConstraintLayout layout, TextView titleView, TextView subtitleView, TextView typeView) {
        super(bindingComponent, root, button, layout, titleView, subtitleView, typeView);
    }

    @Override
    public void setItem(@Nullable AddressField Item) {
        // Assigned before the bit is set and the rebind is requested, so the next executeBindings
        // reads this item. A null item clears all three texts and hides the subtitle.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(76);
        super.requestRebind();    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not registered as an observable, so no field change can arrive here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem call during this update sets a
            // fresh bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSecondLine = null;
        java.lang.String itemType = null;
        boolean itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLine = false;
        int itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLineViewGONEViewVISIBLE = 0;
        java.lang.String itemFirstLine = null;

        // The field is read once into a local, so every value written below comes from the same
        // item even if setItem runs meanwhile.
        AddressField item = this.item;

        // 0x3 covers both defined bits; neither one narrows the work, so all fields are read on
        // any change.
        if ((dirtyFlags & 0x3L) != 0) {


                // read item.secondLine
                if (item != null) {
                    itemSecondLine = item.secondLine;
                }


                // read android.text.TextUtils.isEmpty(item.secondLine)
                itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLine = TextUtils.isEmpty(itemSecondLine);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLine) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

                // read android.text.TextUtils.isEmpty(item.secondLine) ? View.GONE : View.VISIBLE
                itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLineViewGONEViewVISIBLE = ((itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLine) ? (View.GONE) : (View.VISIBLE));


                // read item.firstLine
                if (item != null) {
                    itemFirstLine = item.firstLine;
                }


                // read item.type
                if (item != null) {
                    itemType = item.type;
                }
        }

        // All four writes share one mask, so any change rewrites the title, the subtitle, its
        // visibility and the type together.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemFirstLine);
            TextViewBindingAdapter.setText(this.subtitleView, itemSecondLine);
            // GONE removes the subtitle from layout entirely, so it takes no space when there is
            // no second line.
            this.subtitleView.setVisibility(itemSecondLineAndroidTextTextUtilsIsEmptyItemSecondLineViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.typeView, itemType);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which the 0x3 mask includes, so the current item is
                // re-read even if setItem was never called; a null item then clears the row.
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }


    /** The item variable (BR id 76) is bound through setVariable; other ids are not handled. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 76) {
            // A value that is not an AddressField makes this cast throw ClassCastException; null
            // passes the cast and clears the row.
            setItem((AddressField) variable);
            return true;
        }
        return false;
    }
}
