package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class InfoBindingImpl extends ScreenBaseBinding {
    /**
     * Filled once in the static block before any instance exists. It maps two view ids to 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131362941, 1);
        sViewsWithIds.put(2131362875, 2);
    }

    public InfoBindingImpl(final androidx.databinding.DataBindingComponent dataBindingComponent,
            final View root, final View backgroundView,
            final CircularProgressIndicator loadingIndicator, final ComposeView composeView,
            final PlayerBinding playerBinding, final TextView textTitle,
            final TextView textSubtitle) {
        super(dataBindingComponent, root, backgroundView, loadingIndicator, composeView,
                playerBinding, textTitle, textSubtitle);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll() and executeBindings() write under, so a change made on another
        // thread is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // The flag is set before requestRebind() runs, so hasPendingBindings() returns true during that call.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always returns false for every argument.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
