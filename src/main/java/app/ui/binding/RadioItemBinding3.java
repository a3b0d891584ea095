/*
 * Data binding for a radio-button row. The constructor maps the four tagged views, clears their
 * tags, creates a click listener and requests a full bind. Changes reported for local field 0,
 * cast to AddressFormProperties, set dirty bits. executeBindings then, each step only when its bit
 * is set, unselects and unchecks the row, sets secondary_color on both texts, clears the texts and
 * attaches the click listener.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.AddressFormProperties;
import app.listener.NoOpClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RadioItemBinding3 extends AbstractRadioItemBinding {
    /**
     * Bits 1, 2, 4 and 8 stand for field ids 0, 58, 2 and 3, and bit 16 for a full invalidate. The
     * initial all-ones value is replaced with 16 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    /**
     * Created once per binding. It is attached to the container only in a full bind, because only
     * bit 16 triggers that write.
     */
    public final NoOpClickListener mboundView0;

    public RadioItemBinding3(DataBindingComponent bindingComponent, @NonNull View view) {
        // The four slots come from the layout's binding tags alone, so no id map is passed.
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private RadioItemBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 goes to subtitleView and slot 2 to titleView, matching the superclass's parameter
        // order.
        super(bindingComponent, view, (ConstraintLayout) bindings[0], (MaterialRadioButton) bindings[1],
                (TextView) bindings[3], (TextView) bindings[2]);
        this.container.setTag(null);
        this.radioButton.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Created before invalidateAll requests the first bind, which reads it.
        this.mboundView0 = new NoOpClickListener();
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int inputSubtitleTextColor;
        int inputTitleTextColor;
        // Both colours come from secondary_color. They are looked up only when mask 19 (bits 16, 2
        // and 1) matches, which is the same mask under which they are written.
        if ((dirtyFlags & 31) != 0L && (dirtyFlags & 19) != 0L) {
            if ((dirtyFlags & 19) != 0L) {
                dirtyFlags |= 160;
            }
            inputSubtitleTextColor = getColorFromResource(subtitleView, R.color.secondary_color);
            inputTitleTextColor = getColorFromResource(titleView, R.color.secondary_color);
        } else {
            inputSubtitleTextColor = 0;
            inputTitleTextColor = 0;
        }
        if ((dirtyFlags & 16) != 0L) {
            this.container.setOnClickListener(this.mboundView0);
        }
        // A change of field 58 or of the whole object resets the row: it becomes unselected, the
        // radio is unchecked, and both texts take secondary_color. The isChecked test skips
        // setChecked when the radio is already unchecked.
        if ((dirtyFlags & 19) != 0L) {
            this.container.setSelected(false);
            CompoundButton button = radioButton;
            if (button.isChecked()) {
                button.setChecked(false);
            }
            this.subtitleView.setTextColor(inputSubtitleTextColor);
            this.titleView.setTextColor(inputTitleTextColor);
        }
        if ((dirtyFlags & 25) != 0L) {
            // For example, a change of field id 3 sets bit 8. Only mask 25 (16, 8 and 1) matches,
            // so the subtitle text is cleared and nothing else is written.
            TextViewBindingAdapter.setText(this.subtitleView, null);
        }
        if ((dirtyFlags & 21) != 0L) {
            // Mask 21 is 16, 4 and 1, so a change of field id 2 clears the title text alone.
            TextViewBindingAdapter.setText(this.titleView, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask, so the next pass runs every step, including attaching the
            // click listener.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAddress((AddressFormProperties) object, fieldId);
        }
        return false;
    }

    /**
     * Unknown field ids return false and leave the flags alone. Known ids return true, which makes
     * the library request a rebind.
     */
    private boolean onChangeAddress(AddressFormProperties address, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 8;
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
