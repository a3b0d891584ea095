/*
 * Builds a PanelListBinding from an already inflated root and supplies the bookkeeping
 * ViewDataBinding requires, without binding any data. bind looks the views up through viewIdMap
 * and wraps the included toolbar in its own binding, and the constructor only forwards. Dirty
 * tracking is a single bit that invalidateAll sets and executeBindings clears.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class PanelListBindingImpl extends PanelListBinding {
    /**
     * Keys are layout view ids; values are the array slots bind reads, 1 to 5.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.layout_toolbar, 1);
        viewIdMap.put(R.id.orders_list, 2);
        viewIdMap.put(R.id.progress_orders, 3);
        viewIdMap.put(R.id.text_title_empty_view, 4);
        viewIdMap.put(R.id.btn_shop_now, 5);
    }

    public PanelListBindingImpl(DataBindingComponent component, View root,
                                 MaterialButton actionButton,
                                 ToolbarBinding adapter,
                                 CircularProgressIndicator loadingIndicator,
                                 RecyclerView itemList,
                                 MaterialTextView titleText) {
        super(component, root, actionButton, adapter, loadingIndicator, itemList, titleText);
    }

    /** Binds an inflated fragment_my_orders layout, as the app's DataBinderMapperImpl does for it. */
    public static PanelListBindingImpl bind(View root) {
        // 6 is the slot count, one more than the highest index in viewIdMap.
        Object[] views = mapBindings(null, root, 6, null, viewIdMap);
        View include = (View) views[1];
        // When slot 1 is null, no toolbar binding is built and null is passed for adapter.
        return new PanelListBindingImpl(null, root, (MaterialButton) views[5], include != null ? ToolbarBinding.bind(include) : null,
                (CircularProgressIndicator) views[3], (RecyclerView) views[2], (MaterialTextView) views[4]);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views are written, so a pass only consumes the bit invalidateAll set.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int arg0, Object arg2, int arg1) {
        // With no observed fields, this always returns false and never schedules a rebind.
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
