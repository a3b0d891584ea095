package app.view.compat;

import android.view.View;

/**
 * Boolean view property backed by the view-flag accessors of ViewSupport.ViewApi, with null
 * treated like false when comparing.
 */
public final class BooleanViewProperty extends ViewSupport.ViewProperty {
    public BooleanViewProperty(int key, Class type, int startSdk, int finishSdk) {
        super(key, type, startSdk, finishSdk);
    }

    // Null counts as false.
    @Override
    public final boolean valuesDiffer(Object a, Object b) {
        Boolean first = (Boolean) a;
        Boolean second = (Boolean) b;
        // Each side is reduced to a primitive first, so two distinct TRUE objects compare equal.
        return (first != null && first.booleanValue()) != (second != null && second.booleanValue());
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewSupport.ViewApi.setViewFlag(view, (Boolean) value);
    }

    @Override
    public final Object getValue(View view) {
        return ViewSupport.ViewApi.getViewFlag(view);
    }
}
