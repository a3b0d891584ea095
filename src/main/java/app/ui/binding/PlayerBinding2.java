/*
 * Concrete data binding for a video player layout whose views are all held by
 * VideoPlayerBaseBinding. It observes no data: executeBindings only clears the dirty flags,
 * invalidateAll marks one bit and asks for a rebind, and onFieldChange and setVariable both
 * decline. VIEW_IDS gives the layout ids their slots for view mapping.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class PlayerBinding2
extends VideoPlayerBaseBinding {
    /**
     * Assigns slots 1 through 21 to layout ids; slot 0 is not listed here.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Stays zero until invalidateAll runs, since the constructor only forwards the views; any
     * nonzero value makes hasPendingBindings return true.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        VIEW_IDS = sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.payment_guideline_installments_end, 1);
        sparseIntArray.put(2131363229, 2);
        sparseIntArray.put(2131362922, 3);
        sparseIntArray.put(R.id.link_button, 4);
        sparseIntArray.put(2131361999, 5);
        sparseIntArray.put(2131362001, 6);
        sparseIntArray.put(2131362422, 7);
        sparseIntArray.put(2131362304, 8);
        sparseIntArray.put(2131363306, 9);
        sparseIntArray.put(2131362764, 10);
        sparseIntArray.put(2131362763, 11);
        sparseIntArray.put(2131362762, 12);
        sparseIntArray.put(2131363190, 13);
        sparseIntArray.put(2131363171, 14);
        sparseIntArray.put(2131362303, 15);
        sparseIntArray.put(2131362751, 16);
        sparseIntArray.put(2131362901, 17);
        sparseIntArray.put(2131363266, 18);
        sparseIntArray.put(2131363265, 19);
        sparseIntArray.put(2131362305, 20);
        sparseIntArray.put(2131362443, 21);
    }

    @Override
    public final void executeBindings() {
        // With nothing bound, a pass only resets the flags under the lock, so the next
        // hasPendingBindings call returns false.
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings never inspects which bits were set.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Forwards the root and twenty views unchanged, in the order VideoPlayerBaseBinding's
     * constructor expects.
     */
    public PlayerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, View view3, View view4, View view5, MaterialButton materialButton, ImageView imageView, PlayerView playerView, View view6, CircularProgressIndicator circularProgressIndicator, ConstraintLayout constraintLayout, ImageView imageView2, View view7, ImageView imageView3, SeekBar seekBar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, View view8) {
        super(bindingComponent, root, view3, view4, view5, materialButton, imageView, playerView, view6, circularProgressIndicator, constraintLayout, imageView2, view7, imageView3, seekBar, textView, textView2, textView3, textView4, textView5, textView6, view8);
    }

    /**
     * Returns false for every id, as this binding registers no observables.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
