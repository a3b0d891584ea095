/*
 * CharSequence property that goes through the view-text accessors of ViewSupport.ViewApi,
 * comparing by content with TextUtils.equals.
 */
package app.view.compat;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceViewProperty extends ViewSupport.ViewProperty {
    public CharSequenceViewProperty(int key, Class type, int startSdk, int finishSdk) {
        super(key, type, startSdk, finishSdk);
    }

    @Override
    public final boolean valuesDiffer(Object a, Object b) {
        // Null against an empty string counts as a change, since TextUtils.equals matches null
        // only with null.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewSupport.ViewApi.setViewText(view, (CharSequence) value);
    }

    @Override
    public final Object getValue(View view) {
        return ViewSupport.ViewApi.getViewText(view);
    }
}
