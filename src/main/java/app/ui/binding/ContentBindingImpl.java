package app.ui.binding;

import android.view.View;

public final class ContentBindingImpl extends BaseBinding {
    /**
     * The code shown only ever sets this to 0 or 1.
     */
    public long dirtyFlags;

    public ContentBindingImpl(final Object dataBindingComponent,
            final View root, final int mapBindings) {
        super(dataBindingComponent, root, mapBindings);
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
        // The flag is set before requestRebind() runs, so hasPendingBindings() already returns true during that call.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always returns false, whatever ids or object are passed.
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
