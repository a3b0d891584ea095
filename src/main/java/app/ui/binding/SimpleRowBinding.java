/*
 * Concrete binding over AbstractSimpleBinding with no variables and no observed fields.
 * invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears the flags under the
 * lock without updating any view, so hasPendingBindings is true only until then.
 */
package app.ui.binding;

import android.view.View;

public final class SimpleRowBinding extends AbstractSimpleBinding  {

    public long mDirtyFlags;

    /**
     * The caller picks localFieldCount; whatever value it has, onFieldChange reports no change for
     * any field.
     */
    public SimpleRowBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views are bound, so clearing the flags is the whole update.
            mDirtyFlags = 0;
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
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
