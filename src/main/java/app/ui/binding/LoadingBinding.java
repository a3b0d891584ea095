package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;

/**
 * Has no bound model. executeBindings() only clears the flags, and q() never reports a change.
 */
public final class LoadingBinding extends ScreenBaseBinding {

    /**
     * Maps six untagged views to slots 1 through 6. Nothing in this class reads the map.
     */
    public static final SparseIntArray PROGRESS_ID_MAP;

    static {
        PROGRESS_ID_MAP = new SparseIntArray();
        PROGRESS_ID_MAP.put(2131362941, 1);
        PROGRESS_ID_MAP.put(2131362420, 2);
        PROGRESS_ID_MAP.put(2131362789, 3);
        PROGRESS_ID_MAP.put(2131363190, 4);
        PROGRESS_ID_MAP.put(2131363171, 5);
        PROGRESS_ID_MAP.put(2131362875, 6);
    }

    public long mDirtyFlags;

    public LoadingBinding(DataBindingComponent component, View root, View progress, CircularProgressIndicator progressIndicator,
        ComposeView searchInput, PlayerBinding offlineGroup, TextView offlineIcon, TextView offlineText) {
        super(component, root, progress, progressIndicator, searchInput, offlineGroup, offlineIcon, offlineText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Bit 1 only marks pending work for hasPendingBindings(). executeBindings() writes no views.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int type, Object target, int field) {
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
