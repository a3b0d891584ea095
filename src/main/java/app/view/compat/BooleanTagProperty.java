/*
 * Boolean view property that reads and writes through the tag-flag accessors of
 * ViewSupport.ViewApi, comparing values so that null and false count as equal.
 */
package app.view.compat;

import android.view.View;

public final class BooleanTagProperty extends ViewSupport.ViewProperty {
    public BooleanTagProperty(int key, Class type, int startSdk, int finishSdk) {
        super(key, type, startSdk, finishSdk);
    }

    // Null counts as false.
    @Override
    public final boolean valuesDiffer(Object a, Object b) {
        Boolean first = (Boolean) a;
        Boolean second = (Boolean) b;
        // For example, null against Boolean.FALSE compares false with false, so there is no
        // change, while null against TRUE differs.
        return (first != null && first.booleanValue()) != (second != null && second.booleanValue());
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewSupport.ViewApi.setTagFlag(view, (Boolean) value);
    }

    @Override
    public final Object getValue(View view) {
        return ViewSupport.ViewApi.getTagFlag(view);
    }
}
